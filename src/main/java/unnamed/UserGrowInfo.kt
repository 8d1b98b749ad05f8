package unnamed

/** The user's growth info: the red diamonds the user has. */
class UserGrowInfo @JvmOverloads constructor(val redDiamonds: Int = 0)
