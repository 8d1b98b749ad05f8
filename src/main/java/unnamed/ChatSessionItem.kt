package unnamed

/** A chat of the user's messages page: with [account] (shown as [name]), its last message, its time and unread count. */
class ChatSessionItem(val account: String, val name: String, val lastMessage: String, val time: Long, val unread: Int)
