package unnamed

import android.arch.lifecycle.LifecycleOwner
import com.rennonix.ga.client.user.VerifyCodeFragment

/** The code step's answer: a right code has logged in the phone's user, who goes to the main page. */
open class VerifyResultCallback(private val fragment: VerifyCodeFragment, private val owner: LifecycleOwner) : PhaseCallback {
    override fun onResult(result: Int, message: String, data: Any?) {
        if (!owner.isAlive() || !fragment.isAdded) return
        if (result == 0) MainPageNavigator.toMainPage(fragment.requireActivity())
        else VerifyCodeFragment.showErrorFor(fragment, result, message)
    }
}
