package unnamed

import com.rennonix.ga.R
import com.rennonix.ga.client.chatting.util.ChattingEditText
import com.rennonix.ga.client.channel.fortune.FortuneMemberListFragment

/** A long-pressed member's account goes into the admin panel. */
class MemberLongClickListener(private val fragment: FortuneMemberListFragment) : ChannelMemberAdapter.OnMemberClickListener {
    override fun onMemberClick(position: Int) {
        fragment.requireView().findViewById<ChattingEditText>(R.id.fortune_member_set_admin_edit_message)
                .setText(fragment.channelMemberAdapter.getItem(position).member.account)
    }
}
