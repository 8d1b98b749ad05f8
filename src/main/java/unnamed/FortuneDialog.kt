package unnamed

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.rennonix.ga.R
import com.rennonix.ga.client.channel.fortune.question.AnswerItem
import com.rennonix.ga.client.channel.fortune.question.HeaderStatusView

/**
 * The trivia room's current question: its header (the countdown, or how the user did) and its answers.
 * While the question is open the user taps an answer to choose it; once solved, each answer shows its count.
 */
class FortuneDialog : DialogFragment() {

    private val taskHandler = TaskHandler()
    private val voiceHandler = VoiceHandler()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fortune_question_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val trivia = ManagerProxy.getTriviaManager()
        val question = trivia.getCurrentQuestion() ?: return dismissAllowingStateLoss()
        val header = view.findViewById<HeaderStatusView>(R.id.fortune_question_header)
        view.findViewById<TextView>(R.id.fortune_question_text).text = question.question
        val solved = question.isSolved()
        val counts = trivia.getAnswerCounts(question.questionId)
        val mine = trivia.getMyChoice(question.questionId)
        val total = counts.sum()
        val answers = view.findViewById<LinearLayout>(R.id.fortune_question_answers)
        question.answers.forEachIndexed { i, text ->
            val kind = when {
                solved && i == question.answer -> AnswerKind.RIGHT_ANSWER
                solved && i == mine -> AnswerKind.MY_WRONG_ANSWER
                solved -> AnswerKind.OTHER_ANSWER
                i == mine -> AnswerKind.MY_CHOICE
                else -> AnswerKind.OTHER_CHOICE
            }
            val ratio = if (solved && total > 0) counts[i].toFloat() / total else 0f
            val item = AnswerItem(view.context, solved, AnswerInfo(text, counts[i], kind, ratio, solved))
            item.setOnClickListener { choose(header, item, question.questionId, i) }
            answers.addView(item)
        }
        header.bind(requireActivity(), voiceHandler, taskHandler, this, FortuneAnimation(), question)
    }

    private fun choose(header: HeaderStatusView, item: AnswerItem, questionId: Int, choice: Int) {
        when (ManagerProxy.getTriviaManager().getAnswerOrQuestionStatus()) {
            AnswerStatus.ANSWERING -> ManagerProxy.getTriviaManager().requestAnswerQuestion(questionId, choice, PhaseCallback { result, message, _ ->
                if (result == 0) item.highlightAnswer() else KeyboardUtil.toast(context, message)
            })
            AnswerStatus.WATCHING -> header.onPasserbyClick(ManagerProxy.getTriviaManager().isOut())
        }
    }

    override fun onDestroyView() {
        view?.findViewById<HeaderStatusView>(R.id.fortune_question_header)?.cancelAnim()
        voiceHandler.release()
        super.onDestroyView()
    }
}
