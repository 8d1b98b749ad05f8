package unnamed

import android.app.Activity
import com.rennonix.ga.R
import com.rennonix.ga.base.util.ResourceHelper
import com.rennonix.ga.client.channel.fortune.FortuneMemberListFragment

/** A member taken on the mic: the room says so and shows again; or why not. */
class TakeUserCallback(private val fragment: FortuneMemberListFragment, private val item: ChannelMemberItem, private val activity: Activity?) : PhaseCallback {
    override fun onResult(result: Int, message: String, data: Any?) {
        EventBusHelper.post(ChannelCommandResult(if (result == 0) ResourceHelper.getString(R.string.fortune_member_on_mic, item.member.nickName) else message))
        if (result == 0 && activity?.isFinishing == false) fragment.fragmentManager?.popBackStack()
    }
}
