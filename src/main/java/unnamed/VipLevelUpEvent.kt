package unnamed

/** The user has gone up a VIP level (VipLevelUpViewModel queues it). */
class VipLevelUpEvent(private val level: VipLevel) {
    fun vipLevel(): VipLevel = level
}
