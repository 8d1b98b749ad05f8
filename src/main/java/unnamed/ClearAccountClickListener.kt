package unnamed

import android.view.View
import com.rennonix.ga.client.user.signin.ReLoginFragment

class ClearAccountClickListener(private val fragment: ReLoginFragment) : View.OnClickListener {
    override fun onClick(v: View) = fragment.accountInput.setText("")
}
