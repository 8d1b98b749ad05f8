package unnamed

/** Why logging in again with the remembered session failed. */
class AutoLoginFailInfo(val code: Int, val message: String)
