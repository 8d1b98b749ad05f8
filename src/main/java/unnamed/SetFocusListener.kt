package unnamed

import android.view.View
import com.rennonix.ga.client.user.setting.bindingphone.PasswordSetVerifyCodeFragment

/** The clear button shows while the code input has the focus. */
class SetFocusListener(private val fragment: PasswordSetVerifyCodeFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        fragment.clearButton.visibility = if (hasFocus && v === fragment.verifyCodeEditText) View.VISIBLE else View.INVISIBLE
    }
}
