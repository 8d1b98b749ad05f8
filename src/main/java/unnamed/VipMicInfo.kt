package unnamed

/** The blind-date channel's VIP mic seat. */
class VipMicInfo
