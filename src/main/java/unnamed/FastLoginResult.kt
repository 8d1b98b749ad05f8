package unnamed

/** The result of a one-click login: code 0 is success. */
class FastLoginResult(val code: Long, val message: String)
