package unnamed

import com.rennonix.ga.R
import com.rennonix.ga.client.channel.fortune.question.HeaderStatusView

/** Tells the user the answer was wrong, then whether a revive card saves the user. */
class WrongTaskRunnable(private val view: HeaderStatusView) : Runnable {
    override fun run() {
        view.renderStatusText(R.color.lnt, 0, view.context.getString(R.string.fortune_question_wrong))
        view.postDelayed({ view.checkRebirth() }, 500)
    }
}
