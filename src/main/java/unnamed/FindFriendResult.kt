package unnamed

/** The answer to a friend-match request: its code (0 = answered) and the error's message. */
class FindFriendResult(private val code: Int = 0, private val message: String = "") {
    fun resultCode(): Int = code
    fun errorMessage(): String = message
}
