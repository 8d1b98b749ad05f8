package unnamed

/** The "more" row after the game rooms: a tap loads the next page. */
class GameRoomMoreItem(val listener: GameRoomMoreClickListener)
