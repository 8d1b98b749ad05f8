package unnamed

import android.widget.CompoundButton
import com.rennonix.ga.client.user.setting.bindingphone.PasswordSetVerifyCodeFragment

/** The binding is finished only once the user confirmed it. */
class AgreeCheckedListener(private val fragment: PasswordSetVerifyCodeFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        fragment.nextButton.isEnabled = isChecked
    }
}
