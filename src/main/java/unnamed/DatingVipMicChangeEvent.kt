package unnamed

/** The blind-date channel's VIP mic seat changed. */
class DatingVipMicChangeEvent(val vipMic: VipMicInfo)
