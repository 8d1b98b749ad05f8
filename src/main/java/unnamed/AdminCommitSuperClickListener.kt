package unnamed

import android.view.View
import com.rennonix.ga.client.channel.fortune.FortuneMemberListFragment

/** Makes the typed member a super admin of the channel. */
class AdminCommitSuperClickListener(private val fragment: FortuneMemberListFragment) : View.OnClickListener {
    override fun onClick(v: View) = AdminCommitClickListener.setAdmin(fragment, true)
}
