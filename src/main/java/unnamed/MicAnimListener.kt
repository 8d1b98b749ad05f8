package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import com.rennonix.ga.client.channel.fortune.view.FortuneMicView

/** A seat's ripple: it plays on and on while the seat's user speaks, until it is cancelled; then its view is reset. */
class MicAnimListener(private val micView: FortuneMicView, private val anim: View, animator: AnimatorSet?) : AnimatorListenerAdapter() {

    init {
        animator?.childAnimations?.forEach { (it as? ValueAnimator)?.repeatCount = ValueAnimator.INFINITE }
    }

    override fun onAnimationEnd(animation: Animator) {
        anim.scaleX = 1f
        anim.scaleY = 1f
        anim.alpha = 1f
    }
}
