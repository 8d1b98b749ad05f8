package unnamed

import com.rennonix.ga.R
import com.rennonix.ga.client.channel.fortune.question.HeaderStatusView

/** Tells the user the answer was right. */
class CorrectTaskRunnable(private val view: HeaderStatusView) : Runnable {
    override fun run() {
        view.renderStatusText(R.color.lm1, 0, view.context.getString(R.string.fortune_question_correct))
    }
}
