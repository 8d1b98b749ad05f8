package unnamed

import android.view.View
import com.rennonix.ga.client.user.FindPasswordFragment
import com.rennonix.ga.client.user.VerifyCodeFragment

/** Sends the phone a code to find the password with; the code step follows. */
class ResetPasswordClickListener(private val fragment: FindPasswordFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val phone = fragment.phoneInput.text.filter { it.isDigit() }.toString()
        ManagerProxy.get(VerifyCodeManager::class.java).sendCode(phone, VerifyCodeManager.PURPOSE_FIND_PASSWORD, PhaseCallback { result, message, _ ->
            if (!fragment.isAdded) return@PhaseCallback
            if (result == 0) VerifyCodeFragment.show(fragment.requireFragmentManager(), phone)
            else KeyboardUtil.showToast(fragment.requireContext(), message)
        })
    }
}
