package unnamed

import android.view.MotionEvent
import android.view.View

/** Small helpers for views. */
object ViewUtils {

    /** Takes every touch on [view]; each touch that begins runs [onTouch]. */
    @JvmStatic
    fun setTouchConsumer(view: View, onTouch: () -> Unit) {
        view.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) onTouch()
            true
        }
    }
}
