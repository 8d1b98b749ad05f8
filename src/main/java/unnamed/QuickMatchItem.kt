package unnamed

/** The quick-match row of the game-room page. */
class QuickMatchItem
