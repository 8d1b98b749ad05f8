package unnamed

import android.view.View
import com.rennonix.ga.client.user.signin.LoginFragment
import com.rennonix.ga.client.user.signin.ReLoginFragment

/** Other ways to log in: the login screen. */
class ExtraLoginClickListener(private val fragment: ReLoginFragment) : View.OnClickListener {
    override fun onClick(v: View) = LoginFragment.show(fragment.requireFragmentManager())
}
