package unnamed

import com.rennonix.ga.client.gameroom.GameRoomFragment

/** The no-guild row tapped: the guilds recommended to join. */
class NoGuildRoomClickListener(private val fragment: GameRoomFragment) : ChannelListAdapter.EventListener {
    override fun onItemClick(item: Any) = fragment.showRecommend()
}
