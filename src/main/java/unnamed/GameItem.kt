package unnamed

import com.rennonix.ga.model.game.Game

/** A game of the game grid. */
class GameItem(val game: Game)
