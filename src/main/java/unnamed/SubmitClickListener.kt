package unnamed

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import com.rennonix.ga.client.user.VerifyCodeFragment
import com.rennonix.ga.client.user.setting.bindingphone.BindingPhoneInputFragment
import com.rennonix.ga.client.user.setting.bindingphone.PasswordSetVerifyCodeFragment
import com.rennonix.ga.client.user.setting.bindingphone.PasswordUnSetVerifyCodeFragment

/**
 * The code step's submit: the typed code logs in the phone's user. The binding's phone step: the phone
 * gets a code, and the code step follows (with a new password for a user who has none).
 */
class SubmitClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View) {
        when (fragment) {
            is VerifyCodeFragment -> ManagerProxy.getUserManager().loginByPhoneCode(fragment.phone,
                    fragment.codeInput.text.toString(), VerifyCodeFragment.getVerifyListener(fragment))
            is BindingPhoneInputFragment -> sendBindCode(fragment)
        }
    }

    private fun sendBindCode(fragment: BindingPhoneInputFragment) {
        val phone = fragment.phoneEditText.text.filter { it.isDigit() }.toString()
        ManagerProxy.get(VerifyCodeManager::class.java).sendCode(phone, VerifyCodeManager.PURPOSE_BIND_PHONE, PhaseCallback { result, message, _ ->
            if (!fragment.isAdded) return@PhaseCallback
            if (result != 0) {
                KeyboardUtil.showToast(fragment.requireContext(), message)
                return@PhaseCallback
            }
            val next = if (ManagerProxy.get(UserInfoModifyManager::class.java).myUserHasNoPassword()) PasswordUnSetVerifyCodeFragment()
                       else PasswordSetVerifyCodeFragment()
            next.arguments = Bundle().apply { putString("phone", phone) }
            fragment.requireFragmentManager().beginTransaction().replace(fragment.id, next).addToBackStack(null).commit()
        })
    }
}
