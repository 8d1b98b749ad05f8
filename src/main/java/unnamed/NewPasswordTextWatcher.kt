package unnamed

import android.text.Editable
import com.rennonix.ga.client.user.setting.bindingphone.PasswordUnSetVerifyCodeFragment

class NewPasswordTextWatcher(private val fragment: PasswordUnSetVerifyCodeFragment) : AfterTextChangedWatcher() {
    override fun afterTextChanged(s: Editable) = UnSetTextWatcher.update(fragment)
}
