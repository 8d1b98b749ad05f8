package unnamed

import com.rennonix.ga.client.channel.fortune.PrepareQuestionFragment
import java.util.TimerTask

/** Two minutes before the game starts: the page shows the room's entrance. */
class OpenTimeTimerTask(private val fragment: PrepareQuestionFragment) : TimerTask() {
    override fun run() = fragment.uiUpdateHandler.update { it.showEnterChannel() }
}
