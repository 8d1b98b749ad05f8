package unnamed

import com.rennonix.ga.client.gameroom.GameRoomFragment

/** The guild room tapped: the user enters the guild's channel. */
class GuildRoomClickListener(private val fragment: GameRoomFragment) : ChannelListAdapter.EventListener {
    override fun onItemClick(item: Any) {
        val channel = ManagerProxy.getChannelManager().getChannelInfo(ManagerProxy.getGuildManager().myGuildChannelId)
        if (channel.channelId > 0) ChannelEnterHelper.enterChannel(fragment.requireActivity(), channel.channelId, channel.displayId, false, 3)
    }
}
