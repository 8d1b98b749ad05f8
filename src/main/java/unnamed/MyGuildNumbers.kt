package unnamed

/** My guild's member and gift counts. */
data class MyGuildNumbers(val memberCount: Int, val giftCount: Int)
