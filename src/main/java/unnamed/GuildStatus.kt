package unnamed

/** The check-in state of my guild: members checked in today and my days in a row (0 while not checked in today). */
data class GuildStatus(val guildId: Long, val checkInCount: Int, val myCheckInDays: Int)
