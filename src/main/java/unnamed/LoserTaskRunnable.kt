package unnamed

import com.rennonix.ga.client.channel.fortune.question.QuestionLoserDialog
import com.rennonix.ga.client.channel.fortune.question.HeaderStatusView

/** Shows the user is out of the game. */
class LoserTaskRunnable(private val view: HeaderStatusView) : Runnable {
    override fun run() {
        QuestionLoserDialog().show(view.fAct.supportFragmentManager, "loser")
    }
}
