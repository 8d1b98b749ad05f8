package unnamed

/** A message of the official account's list, with the text it shows until recycled. */
class OfficialMessageItem(val message: ChatMessage) {

    var text: CharSequence? = message.content
        private set

    fun recycle() {
        text = null
    }
}
