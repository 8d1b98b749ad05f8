package unnamed

import android.content.Intent
import android.support.v4.app.Fragment
import android.view.View
import com.rennonix.ga.client.user.signup.SignUpActivity
import com.rennonix.ga.client.user.signup.SummerSignupFragment

/** The welcome screen's sign-up opens the sign-up screen; the sign-up screen's registers. */
class SignUpClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View) {
        when (fragment) {
            is SummerSignupFragment -> fragment.signUp(fragment.password)
            else -> fragment.startActivity(Intent(fragment.requireContext(), SignUpActivity::class.java))
        }
    }
}
