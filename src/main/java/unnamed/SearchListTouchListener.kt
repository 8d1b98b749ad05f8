package unnamed

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.rennonix.ga.client.user.gamecircles.GameCircleSearchFragment

/** Touching the results ends the typing. */
class SearchListTouchListener(private val fragment: GameCircleSearchFragment) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        KeyboardUtil.hideSoftInput(fragment.activity, fragment.view)
        return false
    }
}
