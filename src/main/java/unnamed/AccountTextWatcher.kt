package unnamed

import android.text.Editable
import android.view.View
import com.rennonix.ga.client.user.signin.ReLoginFragment

/** The password typed enables the login button and shows its clear button. */
class AccountTextWatcher(private val fragment: ReLoginFragment) : AfterTextChangedWatcher() {
    override fun afterTextChanged(s: Editable) {
        fragment.loginButton.isEnabled = s.isNotEmpty() && !fragment.loginPending
        fragment.clearImage.visibility = if (s.isEmpty()) View.INVISIBLE else View.VISIBLE
    }
}
