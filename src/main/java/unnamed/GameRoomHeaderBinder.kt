package unnamed

import com.rennonix.ga.R

/** The head of the game-room page: a tap enters the user's own room. */
class GameRoomHeaderBinder : ListenerItemBinder<GameRoomHeaderItem>({ view, _ -> view.context.getString(R.string.game_room_my_room) })
