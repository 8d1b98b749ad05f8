package unnamed

import android.text.Editable
import com.rennonix.ga.client.user.signup.SummerSignupFragment

/** The register button and the clear buttons follow the nickname and the code. */
class InputTextWatcher(private val fragment: SummerSignupFragment) : AfterTextChangedWatcher() {
    override fun afterTextChanged(s: Editable) = fragment.updateButtonState()
}
