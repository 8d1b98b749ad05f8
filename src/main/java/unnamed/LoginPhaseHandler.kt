package unnamed

import android.arch.lifecycle.LifecycleOwner
import com.rennonix.ga.client.user.signup.SummerSignupFragment

/** Registered and logged in: the portrait is saved with the new user (the main page follows the login). */
class LoginPhaseHandler(private val fragment: SummerSignupFragment, private val owner: LifecycleOwner) : PhaseCallback {
    override fun onResult(result: Int, message: String, data: Any?) {
        KeyboardUtil.dismissProgress()
        if (result == 0) fragment.uploadPortrait()
    }
}
