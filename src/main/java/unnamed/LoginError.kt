package unnamed

/** Why a login failed: the server's error code. */
class LoginError(val code: Int)
