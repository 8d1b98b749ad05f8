package unnamed

import android.widget.CompoundButton
import com.rennonix.ga.client.user.signin.ReLoginFragment

/** Without the user agreement accepted, the login waits. */
class AgreementCheckListener(private val fragment: ReLoginFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        fragment.loginPending = !isChecked
        fragment.loginButton.isEnabled = isChecked && (fragment.loginInfo.loginType != 0 || fragment.accountInput.text.isNotEmpty())
    }
}
