package unnamed

import com.rennonix.ga.client.gameroom.GameRoomFragment

/** The "more" row tapped: the next page of game rooms. */
class GameRoomMoreClickListener(private val fragment: GameRoomFragment) : ChannelListAdapter.EventListener {
    override fun onItemClick(item: Any) = fragment.gameRoomView.loadMore()
}
