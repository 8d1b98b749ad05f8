package unnamed

/** A matched user as the match cards show them. */
class UserInfo(val account: String, val uid: Int, val nickname: String)
