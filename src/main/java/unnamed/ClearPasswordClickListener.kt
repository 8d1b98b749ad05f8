package unnamed

import android.view.View
import com.rennonix.ga.client.user.setting.bindingphone.PasswordUnSetVerifyCodeFragment

class ClearPasswordClickListener(private val fragment: PasswordUnSetVerifyCodeFragment) : View.OnClickListener {
    override fun onClick(v: View) = fragment.passwordEditText.setText("")
}
