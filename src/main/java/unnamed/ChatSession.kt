package unnamed

/** A chat the user can open: its kind ([genericType]: 1 a user, 2 an official account, 3 a group) and the name shown. */
class ChatSession(val genericType: Int, val displayName: String) {

    companion object {
        const val TYPE_USER = 1
        const val TYPE_OFFICIAL = 2
        const val TYPE_GROUP = 3
    }
}
