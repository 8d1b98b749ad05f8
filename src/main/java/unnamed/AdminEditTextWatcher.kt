package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.rennonix.ga.R
import com.rennonix.ga.client.channel.fortune.FortuneMemberListFragment

/** The admin panel's buttons work once an account is typed. */
class AdminEditTextWatcher(private val fragment: FortuneMemberListFragment) : TextWatcher {
    override fun afterTextChanged(s: Editable) {
        val view = fragment.view ?: return
        view.findViewById<View>(R.id.fortune_member_set_admin_commit).isEnabled = s.isNotBlank()
        view.findViewById<View>(R.id.fortune_member_set_admin_commit_super).isEnabled = s.isNotBlank()
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
}
