package unnamed

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.rennonix.ga.client.user.signin.ReLoginFragment

/** A touch outside the inputs hides the keyboard. */
class TouchDismissListener(private val fragment: ReLoginFragment) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        ErrorHandler.hideSoftInput(fragment.activity, fragment.accountInput)
        return false
    }
}
