package unnamed

/** The row shown when there is no game room. */
class GameRoomEmptyItem
