package unnamed

import com.rennonix.ga.client.user.setting.bindingphone.BindingPhoneInputFragment

/** "Next" is enabled for a whole phone number. */
class PhoneInputCallback(private val fragment: BindingPhoneInputFragment) : PhoneTextWatcher2.Callback {
    override fun onPhoneChanged(phone: String) {
        fragment.submitButton.isEnabled = PhoneFormatter.isPhone(phone)
    }
}
