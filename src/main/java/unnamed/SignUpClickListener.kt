package unnamed

import android.content.Intent
import android.view.View
import com.rennonix.ga.client.WelcomeFragment

/** Opens the sign-up screen (com.rennonix.ga.client.user.signup.SignUpActivity). */
class SignUpClickListener(private val fragment: WelcomeFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = fragment.requireContext()
        fragment.startActivity(Intent().setClassName(context, "com.rennonix.ga.client.user.signup.SignUpActivity"))
    }
}
