package unnamed

import android.view.View
import com.rennonix.ga.client.user.FindPasswordFragment

class ClearPhoneClickListener(private val fragment: FindPasswordFragment) : View.OnClickListener {
    override fun onClick(v: View) = fragment.phoneInput.setText("")
}
