package unnamed

import android.view.View
import com.rennonix.ga.client.user.FindPasswordFragment

/** The hint leads to the phone input. */
class PhoneTextClickListener(private val fragment: FindPasswordFragment) : View.OnClickListener {
    override fun onClick(v: View) = KeyboardUtil.showKeyboard(fragment.activity, fragment.phoneInput)
}
