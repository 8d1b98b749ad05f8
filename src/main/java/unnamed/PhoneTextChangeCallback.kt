package unnamed

import android.view.View
import com.rennonix.ga.client.user.FindPasswordFragment

/** "Next" is enabled for a whole phone number; the clear button shows while there is one. */
class PhoneTextChangeCallback(private val fragment: FindPasswordFragment) : PhoneTextWatcher2.Callback {
    override fun onPhoneChanged(phone: String) {
        fragment.nextButton.isEnabled = PhoneFormatter.isPhone(phone)
        fragment.clearPhoneButton.visibility = if (phone.isEmpty()) View.INVISIBLE else View.VISIBLE
    }
}
