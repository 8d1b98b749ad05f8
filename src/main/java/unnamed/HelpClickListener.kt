package unnamed

import android.support.v7.app.AlertDialog
import android.view.View
import com.rennonix.ga.R
import com.rennonix.ga.client.user.FindPasswordFragment

/** Tells how the password is found again. */
class HelpClickListener(private val fragment: FindPasswordFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        AlertDialog.Builder(fragment.requireContext()).setMessage(R.string.find_password_help).setPositiveButton(R.string.ok, null).show()
    }
}
