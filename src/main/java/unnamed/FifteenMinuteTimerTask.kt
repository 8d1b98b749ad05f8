package unnamed

import com.rennonix.ga.client.channel.fortune.PrepareQuestionFragment
import java.util.TimerTask

/** Fifteen minutes before the game starts: the page offers to enter the room. */
class FifteenMinuteTimerTask(private val fragment: PrepareQuestionFragment) : TimerTask() {
    override fun run() = fragment.uiUpdateHandler.update { it.showQuestionTitle() }
}
