package unnamed

/** The user's real-name status on the server: 0 not verified. */
class RealNameVerifyInfo(val verifyStatus: Int)
