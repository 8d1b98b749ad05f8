package unnamed

/** A trivia question: its text, its answers and the right one (an index). */
class QuestionInfo(val questionId: Int, val question: String, val answers: List<String>, val answer: Int) {

    /** Its solution is shown. */
    fun m(): Boolean = ManagerProxy.S().isSolved(questionId)

    /** A revive card kept the user in the game at it. */
    fun h(): Boolean = ManagerProxy.S().isRevived(questionId)

    /** It is the game's last question. */
    fun r(): Boolean = ManagerProxy.S().isLastQuestion(questionId)
}
