package unnamed

/** A failed login that needs the user verified: the account and the server's answer. */
class ErrorInfo(val account: String, val code: Int, val message: String)
