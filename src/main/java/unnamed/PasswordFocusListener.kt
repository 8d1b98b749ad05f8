package unnamed

import android.view.View
import com.rennonix.ga.client.user.signin.ReLoginFragment

/** Typing the password keeps the login button in sight. */
class PasswordFocusListener(private val fragment: ReLoginFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) fragment.scrollView.post(ScrollToBottomTask(fragment))
    }
}
