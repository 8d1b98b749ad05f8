package unnamed

import android.view.View
import com.rennonix.ga.client.user.VerifyCodeFragment

class CloseClickListener(private val fragment: VerifyCodeFragment) : View.OnClickListener {
    override fun onClick(v: View) = fragment.finishHost()
}
