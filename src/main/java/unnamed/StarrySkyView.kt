package unnamed

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The prepare page's starry sky, which twinkles once started. */
class StarrySkyView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /** Starts the twinkling. */
    fun startTwinkling() {
        ObjectAnimator.ofFloat(this, "alpha", 1f, 0.6f).apply {
            duration = 1500
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
        }.start()
    }
}
