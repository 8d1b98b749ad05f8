package unnamed

import android.view.View
import com.rennonix.ga.R
import com.rennonix.ga.base.util.ResourceHelper
import com.rennonix.ga.client.chatting.util.ChattingEditText
import com.rennonix.ga.client.channel.fortune.FortuneMemberListFragment

/** Makes the typed member an admin of the channel. */
class AdminCommitClickListener(private val fragment: FortuneMemberListFragment) : View.OnClickListener {
    override fun onClick(v: View) = setAdmin(fragment, false)

    companion object {
        /** Sets the member typed in the admin panel as admin or super admin, and shows the result. */
        fun setAdmin(fragment: FortuneMemberListFragment, superAdmin: Boolean) {
            val account = fragment.requireView().findViewById<ChattingEditText>(R.id.fortune_member_set_admin_edit_message).text.toString().trim()
            ManagerProxy.getChannelManager().requestSetChannelAdmin(fragment.channelId, account, superAdmin, PhaseCallback { result, message, _ ->
                EventBusHelper.post(ChannelCommandResult(if (result == 0) ResourceHelper.getString(R.string.fortune_admin_set) else message))
            })
        }
    }
}
