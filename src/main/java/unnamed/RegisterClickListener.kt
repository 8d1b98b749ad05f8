package unnamed

import android.content.Intent
import android.support.v4.app.Fragment
import android.view.View
import com.rennonix.ga.client.user.signin.ReLoginFragment
import com.rennonix.ga.client.user.signup.SignUpActivity
import com.rennonix.ga.client.user.signup.ThirdPartySignupFragment

/** The re-login screen's register opens the sign-up; the third-party sign-up's registers the account. */
class RegisterClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View) {
        when (fragment) {
            is ReLoginFragment -> fragment.startActivity(Intent(fragment.requireContext(), SignUpActivity::class.java))
            is ThirdPartySignupFragment -> ThirdPartySignupFragment.register(fragment, null)
        }
    }
}
