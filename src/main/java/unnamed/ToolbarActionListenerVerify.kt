package unnamed

import android.view.View
import com.rennonix.ga.client.user.VerifyCodeFragment

/** The title bar's back leaves the code step for the phone step. */
class ToolbarActionListenerVerify(private val fragment: VerifyCodeFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.resetCountdown()
        fragment.requireFragmentManager().popBackStack()
    }
}
