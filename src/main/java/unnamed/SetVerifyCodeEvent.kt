package unnamed

import com.rennonix.ga.client.user.setting.bindingphone.PasswordSetVerifyCodeFragment
import com.rennonix.ga.service.user.signup.IVerifyCodeEvent

/** A new code sent restarts the countdown; a refusal is told. */
class SetVerifyCodeEvent(private val fragment: PasswordSetVerifyCodeFragment) : IVerifyCodeEvent {
    override fun onVerifyCodeSent(phone: String, result: Int, message: String) {
        if (phone != fragment.phone || !fragment.isAdded) return
        if (result == 0) fragment.restartCountDown() else KeyboardUtil.showToast(fragment.requireContext(), message)
    }
}
