package unnamed

/** The head of the game-room page: the entry to the user's own room. */
class GameRoomHeaderItem
