package unnamed

import android.view.View
import com.rennonix.ga.client.user.setting.bindingphone.PasswordUnSetVerifyCodeFragment

/** "Get code" sends the phone a new code. */
class UnSetButtonClickListener(private val fragment: PasswordUnSetVerifyCodeFragment) : View.OnClickListener {
    override fun onClick(v: View) = BindPhoneCallback.sendCode(fragment.phone)
}
