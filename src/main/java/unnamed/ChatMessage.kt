package unnamed

/** A message of a chat. */
class ChatMessage(val id: Int, val account: String, val content: String, val time: Long)
