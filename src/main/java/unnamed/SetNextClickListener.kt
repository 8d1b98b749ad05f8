package unnamed

import android.view.View
import com.rennonix.ga.client.user.setting.bindingphone.PasswordSetVerifyCodeFragment

/** Finishes the binding, once the user confirmed it. */
class SetNextClickListener(private val fragment: PasswordSetVerifyCodeFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        if (fragment.agreeCheckBox.isChecked) SetSubmitClickListener(fragment).onClick(v)
    }
}
