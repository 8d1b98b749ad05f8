package unnamed

/** A VIP level the user has reached. */
data class VipLevel(val level: Int)
