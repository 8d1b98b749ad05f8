package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.rennonix.ga.client.channel.fortune.question.HeaderStatusView

/** The countdown ring: its seconds tick while it runs, and time is up when it ends. */
class CountdownProgressListener(private val view: HeaderStatusView) : AnimatorListenerAdapter() {

    private var cancelled = false

    override fun onAnimationStart(animation: Animator) = view.scheduleCountdown()

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!cancelled) view.setStatus(AnswerStatus.TIME_UP)
    }
}
