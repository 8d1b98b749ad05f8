package unnamed

import android.view.View
import com.rennonix.ga.client.WelcomeFragment
import com.rennonix.ga.client.user.signin.LoginFragment

class LoginClickListener(private val fragment: WelcomeFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        LoginFragment.show(fragment.requireFragmentManager())
    }
}
