package unnamed

import android.animation.ValueAnimator
import android.widget.ProgressBar
import com.rennonix.ga.R
import com.rennonix.ga.client.channel.fortune.question.AnswerItem

/** Fills an answer's bar as its animation runs to the answer's share of the choices. */
class AnswerProgressListener(private val item: AnswerItem) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        item.findViewById<ProgressBar>(R.id.answer_progress).progress = ((animation.animatedValue as Float) * 100).toInt()
    }
}
