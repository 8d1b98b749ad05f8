package unnamed

import com.rennonix.ga.client.user.VerifyCodeFragment
import com.rennonix.ga.client.user.signup.SMSReceiver

/** A code that came by SMS fills the input and is checked at once. */
class SmsReceivedCallback(private val fragment: VerifyCodeFragment) : SMSReceiver.Listener {
    override fun onCodeReceived(code: String) {
        fragment.codeInput.setText(code)
        ManagerProxy.getUserManager().loginByPhoneCode(fragment.phone, code, fragment.smsListener)
    }
}
