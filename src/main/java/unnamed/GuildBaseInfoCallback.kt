package unnamed

import com.rennonix.ga.client.gameroom.GameRoomFragment
import com.rennonix.ga.model.guild.GuildDetailInfo

/** The user's guild loaded: its channel's details are asked for next, for [callback]. */
class GuildBaseInfoCallback(
        private val fragment: GameRoomFragment,
        private val callback: PhaseCallback,
        private val owner: GameRoomFragment
) : PhaseCallback {
    override fun onResult(result: Int, message: String, data: Any?) {
        if (owner.view == null) return
        val channelId = ManagerProxy.getGuildManager().myGuildChannelId
        if (result != 0) return callback.onResult(result, message, null)
        if (data !is GuildDetailInfo || channelId <= 0) {
            return callback.onResult(ErrorMessageUtil.CHANNEL_NOT_EXIST, ErrorMessageUtil.getMessage(ErrorMessageUtil.CHANNEL_NOT_EXIST), null)
        }
        ManagerProxy.getChannelManager().requestChannelDetailInfo(channelId, callback)
    }
}
