package unnamed

import android.arch.lifecycle.LifecycleOwner
import com.rennonix.ga.client.user.signup.SummerSignupFragment

/** A refused registration: the progress ends and the reason is shown. */
class SignupPhaseHandler(private val fragment: SummerSignupFragment, private val owner: LifecycleOwner) : PhaseCallback {
    override fun onResult(result: Int, message: String, data: Any?) {
        KeyboardUtil.dismissProgress()
        if (result != 0 && owner.isAlive() && fragment.isAdded) fragment.showError(result, message)
    }
}
