package unnamed

import com.rennonix.ga.client.gameroom.GameRoomFragment
import com.rennonix.ga.service.channel.IChannelEvent

/** The roles of a channel the user manages changed: the channels the user manages are loaded again. */
class ChannelEventHandler(private val fragment: GameRoomFragment) : IChannelEvent.PersonalChannelPermission {
    override fun onPersonalChannelPermissionChange(channelId: Int) {
        ManagerProxy.getUserChannelManager().requestMyAdminChannelList(PhaseCallback { _, _, _ -> if (fragment.view != null) fragment.bindData() })
    }
}
