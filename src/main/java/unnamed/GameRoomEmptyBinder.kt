package unnamed

import com.rennonix.ga.R

/** The row shown when there is no game room. */
class GameRoomEmptyBinder : ListenerItemBinder<GameRoomEmptyItem>({ view, _ -> view.context.getString(R.string.game_room_empty) })
