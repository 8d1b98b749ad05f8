package unnamed

import android.view.View
import com.rennonix.ga.client.user.signup.SummerSignupFragment

/** A tap beside the inputs ends the typing. */
class BlankAreaClickListener(private val fragment: SummerSignupFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.lastTouchView.requestFocus()
        KeyboardUtil.hideKeyboard(fragment.activity)
    }
}
