package unnamed

import android.view.View
import com.rennonix.ga.client.user.setting.bindingphone.PasswordSetVerifyCodeFragment

/** Binds the phone with the typed code. */
class SetSubmitClickListener(private val fragment: PasswordSetVerifyCodeFragment) : View.OnClickListener {
    override fun onClick(v: View) = BindPhoneCallback.bind(fragment, fragment.phone, fragment.verifyCodeEditText.text.toString(), null)
}
