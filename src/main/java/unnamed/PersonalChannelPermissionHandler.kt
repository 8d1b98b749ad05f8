package unnamed

import com.rennonix.ga.service.channel.IChannelEvent
import com.rennonix.ga.client.channel.fortune.FortuneMemberListFragment

/** Reloads the member list when the channel's roles change. */
class PersonalChannelPermissionHandler(private val fragment: FortuneMemberListFragment) : IChannelEvent.PersonalChannelPermission {
    override fun onPersonalChannelPermissionChange(channelId: Int) {
        if (fragment.view != null) fragment.refreshChannelInfo()
    }
}
