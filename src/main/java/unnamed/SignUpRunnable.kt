package unnamed

import android.view.View
import android.widget.RadioButton
import com.rennonix.ga.base.concurrent.ConcurrentUtil
import com.rennonix.ga.client.user.signup.SummerSignupFragment

/** Registers the sign-up form (on a work thread); the answer goes to the form's phases and to [callback]. */
class SignUpRunnable(private val fragment: SummerSignupFragment, private val callback: LoginCallback?,
                     private val password: String?) : Runnable {

    private val nickname = fragment.nameEdit.text.toString().trim()
    private val code = fragment.verifyCodeEdit.text.toString().trim()
    private val inviteCode = InviteInfo.getInstance().getInviteCode() ?: fragment.inviteEdit.text.toString().trim()
    private val gender = fragment.genderRadioGroup.let { group ->
        group.indexOfChild(group.findViewById<View>(group.checkedRadioButtonId) as RadioButton?).coerceAtLeast(0)
    }

    override fun run() {
        val result = ManagerProxy.getUserManager().registerByPhone(fragment.phone.orEmpty(), code, nickname, gender,
                inviteCode, password.orEmpty())
        val message = if (result == 0) "" else ErrorMessageUtil.getMessage(result)
        ConcurrentUtil.mainThreadHandler.post {
            (if (result == 0) fragment.loginPhase else fragment.signUpPhase).onResult(result, message, null)
            callback?.onResult(result, message, null)
        }
    }
}
