package unnamed

import android.arch.lifecycle.LifecycleOwner
import com.rennonix.ga.client.user.signup.ThirdPartySignupFragment

/** Registered (and logged in): the main page; otherwise the reason is told. */
class RegisterCallback(private val fragment: ThirdPartySignupFragment, private val owner: LifecycleOwner) : PhaseCallback {
    override fun onResult(result: Int, message: String, data: Any?) {
        KeyboardUtil.dismissProgress()
        if (!owner.isAlive() || !fragment.isAdded) return
        if (result == 0) {
            RegisterModelStore.setModel(null)
            MainPageNavigator.toMainPage(fragment.requireActivity())
        } else {
            KeyboardUtil.showToast(fragment.requireContext(), message)
        }
    }
}
