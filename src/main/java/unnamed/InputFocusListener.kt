package unnamed

import android.view.View
import com.rennonix.ga.client.user.signup.SummerSignupFragment

/** The clear buttons follow the focus. */
class InputFocusListener(private val fragment: SummerSignupFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) = fragment.updateButtonState()
}
