package unnamed

import android.view.View
import com.rennonix.ga.R
import com.rennonix.ga.client.user.setting.bindingphone.PasswordSetVerifyCodeFragment

/** "Get code" sends the phone a new code; the clear button clears the code. */
class SetButtonClickListener(private val fragment: PasswordSetVerifyCodeFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        if (v.id == R.id.btn_get_code) BindPhoneCallback.sendCode(fragment.phone) else fragment.verifyCodeEditText.setText("")
    }
}
