package unnamed

import android.os.Bundle
import android.support.v4.app.Fragment
import com.rennonix.ga.client.user.setting.bindingphone.BindingPhoneSuccess

/** The phone bound: the success page replaces the binding steps; otherwise the reason is told. */
class BindPhoneCallback(private val fragment: Fragment, private val phone: String) : PhaseCallback {
    override fun onResult(result: Int, message: String, data: Any?) {
        if (!fragment.isAdded) return
        if (result != 0) {
            KeyboardUtil.showToast(fragment.requireContext(), message)
            return
        }
        val success = BindingPhoneSuccess().apply { arguments = Bundle().apply { putString("phone", phone) } }
        fragment.requireFragmentManager().beginTransaction().replace(fragment.id, success).commit()
    }

    companion object {
        /** Binds the fragment's phone with the typed code (and the new password, for a user who has none). */
        fun bind(fragment: Fragment, phone: String, code: String, password: String?) =
                ManagerProxy.get(UserInfoModifyManager::class.java).bindPhone(phone, code, password, BindPhoneCallback(fragment, phone))

        fun sendCode(phone: String) =
                ManagerProxy.get(VerifyCodeManager::class.java).sendCode(phone, VerifyCodeManager.PURPOSE_BIND_PHONE, null)
    }
}
