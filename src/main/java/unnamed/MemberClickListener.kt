package unnamed

import com.rennonix.ga.client.channel.fortune.FortuneMemberListFragment

/** A tapped member is taken on the mic. */
class MemberClickListener(private val fragment: FortuneMemberListFragment) : ChannelMemberAdapter.OnMemberClickListener {
    override fun onMemberClick(position: Int) = fragment.requestUserOnMic(position)
}
