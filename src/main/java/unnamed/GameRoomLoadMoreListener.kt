package unnamed

import com.rennonix.ga.client.gameroom.GameRoomFragment

/** The game-room list scrolled to its end: the next page of game rooms. */
class GameRoomLoadMoreListener(private val fragment: GameRoomFragment) : TTDataListView.OnLoadMoreListener {
    override fun onLoadMore() = fragment.gameRoomView.loadMore()
}
