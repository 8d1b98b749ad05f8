package unnamed

import android.view.View
import com.rennonix.ga.client.user.setting.bindingphone.BindingPhoneInputFragment

/** The clear button shows while the phone input has the focus. */
class PhoneFocusListener(private val fragment: BindingPhoneInputFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        fragment.clearButton.visibility = if (hasFocus) View.VISIBLE else View.INVISIBLE
    }
}
