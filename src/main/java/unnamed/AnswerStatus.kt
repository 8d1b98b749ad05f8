package unnamed

/** Where the user stands at a question: time up, answering, watching, right, wrong, out. */
object AnswerStatus {
    const val TIME_UP = 1
    const val ANSWERING = 2
    const val WATCHING = 3
    const val RIGHT = 4
    const val WRONG = 5
    const val OUT = 6
}
