package unnamed

import backend.Backend

/** Masks in a message, with asterisks, the words the server forbids (its `sensitiveWords`). */
class MessageFilter private constructor() {

    fun filter(text: String): String = Backend.update { Backend.list("sensitiveWords").map { it.asString } }
            .filter { it.isNotEmpty() }
            .fold(text) { result, word -> result.replace(word, "*".repeat(word.length), ignoreCase = true) }

    companion object {
        private val instance = MessageFilter()

        @JvmStatic
        fun getInstance(): MessageFilter = instance
    }
}
