package unnamed

import com.rennonix.ga.client.gameroom.GameRoomFragment

/** The head of the game-room page tapped: the user enters the own room. */
class GameRoomHeaderListener(private val fragment: GameRoomFragment) : ChannelListAdapter.EventListener {
    override fun onItemClick(item: Any) = fragment.enterMyChannel()
}
