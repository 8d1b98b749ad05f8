package unnamed

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

/** Fades a view in or out. */
object AnimationHelper {

    /** Fades a hidden [view] in; [listener] hears the animation. */
    @JvmStatic
    fun show(view: View, listener: Animation.AnimationListener?) {
        if (view.visibility == View.VISIBLE) return
        view.visibility = View.VISIBLE
        val fade = AnimationUtils.loadAnimation(view.context, android.R.anim.fade_in)
        fade.setAnimationListener(listener)
        view.startAnimation(fade)
    }

    /** Fades a shown [view] out and hides it at the end; [listener] hears the animation. */
    @JvmStatic
    fun hide(view: View, listener: Animation.AnimationListener?) {
        if (view.visibility != View.VISIBLE) return
        val fade = AnimationUtils.loadAnimation(view.context, android.R.anim.fade_out)
        fade.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) { listener?.onAnimationStart(animation) }
            override fun onAnimationRepeat(animation: Animation) { listener?.onAnimationRepeat(animation) }
            override fun onAnimationEnd(animation: Animation) {
                view.visibility = View.INVISIBLE
                listener?.onAnimationEnd(animation)
            }
        })
        view.startAnimation(fade)
    }
}
