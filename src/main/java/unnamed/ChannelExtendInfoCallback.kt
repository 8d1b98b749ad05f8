package unnamed

import android.arch.lifecycle.LifecycleOwner
import android.support.v7.widget.RecyclerView
import android.view.View
import com.rennonix.ga.R
import com.rennonix.ga.client.channel.fortune.FortuneMemberListFragment

/** Shows the channel's members. */
class ChannelExtendInfoCallback(fragment: FortuneMemberListFragment, owner: LifecycleOwner) :
        FragmentListCallback<FortuneMemberListFragment>(fragment, owner) {

    @Suppress("UNCHECKED_CAST")
    override fun show(fragment: FortuneMemberListFragment, list: List<*>) {
        fragment.channelMemberAdapter.setMembers(list as List<ChannelUser>)
        fragment.requireView().findViewById<RecyclerView>(R.id.fortune_member_list).visibility = View.VISIBLE
    }
}
