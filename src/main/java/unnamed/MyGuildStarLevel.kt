package unnamed

/** My guild's level. */
data class MyGuildStarLevel(val level: Int)
