package unnamed

import android.content.Intent
import android.view.View
import com.rennonix.ga.client.user.signin.LoginProblemActivity
import com.rennonix.ga.client.user.signin.ReLoginFragment

/** The help footer: login problems. */
class FooterClickListener(private val fragment: ReLoginFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.startActivity(Intent(fragment.requireContext(), LoginProblemActivity::class.java))
    }
}
