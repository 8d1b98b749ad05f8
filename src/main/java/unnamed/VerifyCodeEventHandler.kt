package unnamed

import android.support.v4.app.Fragment
import com.rennonix.ga.client.user.VerifyCodeFragment
import com.rennonix.ga.client.user.signup.SummerSignupFragment
import com.rennonix.ga.service.user.signup.IVerifyCodeEvent

/** A code sent again to the screen's phone restarts its countdown; a refusal is shown with its reason. */
class VerifyCodeEventHandler(private val fragment: Fragment) : IVerifyCodeEvent {
    override fun onVerifyCodeSent(phone: String, result: Int, message: String) {
        if (!fragment.isAdded || phone != fragment.arguments?.getString("phone")) return
        when (fragment) {
            is VerifyCodeFragment -> if (result == 0) fragment.countdownTimer.restart() else VerifyCodeFragment.showErrorFor(fragment, result, message)
            is SummerSignupFragment -> if (result == 0) fragment.countdownTimer.restart() else fragment.showError(result, message)
        }
    }
}
