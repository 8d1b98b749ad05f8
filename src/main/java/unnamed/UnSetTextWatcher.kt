package unnamed

import android.text.Editable
import com.rennonix.ga.client.user.setting.bindingphone.PasswordUnSetVerifyCodeFragment

/** "Next" is enabled with a whole code and both passwords typed; the clear buttons follow the passwords. */
class UnSetTextWatcher(private val fragment: PasswordUnSetVerifyCodeFragment) : AfterTextChangedWatcher() {
    override fun afterTextChanged(s: Editable) = update(fragment)

    companion object {
        fun update(fragment: PasswordUnSetVerifyCodeFragment) {
            val password = fragment.passwordEditText.text
            val confirm = fragment.confirmPasswordEditText.text
            fragment.clearPasswordButton.visibility = if (password.isEmpty()) android.view.View.INVISIBLE else android.view.View.VISIBLE
            fragment.clearConfirmButton.visibility = if (confirm.isEmpty()) android.view.View.INVISIBLE else android.view.View.VISIBLE
            fragment.nextButton.isEnabled = fragment.codeEditText.text.length == CodeTextWatcher.CODE_LENGTH &&
                    password.isNotEmpty() && confirm.isNotEmpty()
        }
    }
}
