package unnamed

/** A trivia game moved on: a question opened, its solution was shown, the game ended, or the room closed. */
class TriviaPhaseEvent(val channelId: Int, val kind: Int) {
    companion object {
        const val OTHER = 0
        const val QUESTION = 1
        const val SOLUTION = 2
        const val END = 3
        const val CLOSED = 4
    }
}
