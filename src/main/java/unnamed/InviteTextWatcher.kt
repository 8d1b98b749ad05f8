package unnamed

import android.text.Editable
import com.rennonix.ga.client.user.signup.SummerSignupFragment

/** An invite code is letters and digits. */
class InviteTextWatcher(private val fragment: SummerSignupFragment) : AfterTextChangedWatcher() {
    override fun afterTextChanged(s: Editable) {
        fragment.isInviteOK = s.isNotEmpty() && s.all { it.isLetterOrDigit() }
        fragment.updateButtonState()
    }
}
