package unnamed

import android.view.View
import com.rennonix.ga.R
import com.rennonix.ga.client.user.setting.bindingphone.PasswordUnSetVerifyCodeFragment

/** Binds the phone with the typed code and sets the new password: 6 to 16 characters, typed twice alike. */
class UnSetNextClickListener(private val fragment: PasswordUnSetVerifyCodeFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val password = fragment.passwordEditText.text.toString()
        val error = when {
            password.length !in 6..16 -> R.string.password_length_invalid
            password != fragment.confirmPasswordEditText.text.toString() -> R.string.password_not_same
            else -> 0
        }
        if (error != 0) KeyboardUtil.showToast(fragment.requireContext(), error)
        else BindPhoneCallback.bind(fragment, fragment.phone, fragment.codeEditText.text.toString(), password)
    }
}
