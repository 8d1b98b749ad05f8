package unnamed

import android.text.Editable
import com.rennonix.ga.client.user.VerifyCodeFragment

/** The code is submitted once it has its six digits. */
class CodeTextWatcher(private val fragment: VerifyCodeFragment) : AfterTextChangedWatcher() {
    override fun afterTextChanged(s: Editable) {
        fragment.submitButton.isEnabled = s.length == CODE_LENGTH
    }

    companion object {
        const val CODE_LENGTH = 6
    }
}
