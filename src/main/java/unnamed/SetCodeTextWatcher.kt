package unnamed

import android.text.Editable
import com.rennonix.ga.client.user.setting.bindingphone.PasswordSetVerifyCodeFragment

/** The code is submitted once it has its six digits. */
class SetCodeTextWatcher(private val fragment: PasswordSetVerifyCodeFragment) : AfterTextChangedWatcher() {
    override fun afterTextChanged(s: Editable) {
        fragment.submitButton.isEnabled = s.length == CodeTextWatcher.CODE_LENGTH
    }
}
