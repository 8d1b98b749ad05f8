package unnamed

/** A trivia question: its text, its answers and the right one (an index). */
class QuestionInfo(val questionId: Int, val question: String, val answers: List<String>, val answer: Int) {

    /** Its solution is shown. */
    fun isSolved(): Boolean = ManagerProxy.getTriviaManager().isSolved(questionId)

    /** A revive card kept the user in the game at it. */
    fun isRevived(): Boolean = ManagerProxy.getTriviaManager().isRevived(questionId)

    /** It is the game's last question. */
    fun isLastQuestion(): Boolean = ManagerProxy.getTriviaManager().isLastQuestion(questionId)
}
