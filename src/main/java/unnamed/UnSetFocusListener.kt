package unnamed

import android.view.View
import com.rennonix.ga.client.user.setting.bindingphone.PasswordUnSetVerifyCodeFragment

/** The input that gets the focus is scrolled into sight. */
class UnSetFocusListener(private val fragment: PasswordUnSetVerifyCodeFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) fragment.scrollView.smoothScrollTo(0, v.top)
    }
}
