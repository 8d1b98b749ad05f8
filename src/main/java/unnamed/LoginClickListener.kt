package unnamed

import android.support.v4.app.Fragment
import android.view.KeyEvent
import android.view.View
import com.rennonix.ga.client.WelcomeFragment
import com.rennonix.ga.client.user.signin.LoginFragment
import com.rennonix.ga.client.user.signin.ReLoginFragment

/** The welcome screen's login opens the login screen; the re-login screen's logs in the remembered user. */
class LoginClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View) {
        when (fragment) {
            is WelcomeFragment -> LoginFragment.show(fragment.requireFragmentManager())
            is ReLoginFragment -> fragment.handleKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        }
    }
}
