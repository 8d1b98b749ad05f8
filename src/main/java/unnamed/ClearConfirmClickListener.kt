package unnamed

import android.view.View
import com.rennonix.ga.client.user.setting.bindingphone.PasswordUnSetVerifyCodeFragment

class ClearConfirmClickListener(private val fragment: PasswordUnSetVerifyCodeFragment) : View.OnClickListener {
    override fun onClick(v: View) = fragment.confirmPasswordEditText.setText("")
}
