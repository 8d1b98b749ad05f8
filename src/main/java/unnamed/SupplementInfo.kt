package unnamed

/** The make-up check-ins I may still do in my guild. */
data class SupplementInfo(val guildId: Long, val supplementDays: Int)
