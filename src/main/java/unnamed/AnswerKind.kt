package unnamed

/** What an answer row stands for: once solved, the right answer, the user's wrong choice or another; before, the user's choice or another. */
object AnswerKind {
    const val RIGHT_ANSWER = 0
    const val MY_WRONG_ANSWER = 1
    const val OTHER_ANSWER = 2
    const val MY_CHOICE = 3
    const val OTHER_CHOICE = 4
}
