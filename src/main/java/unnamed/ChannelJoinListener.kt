package unnamed

import com.rennonix.ga.client.user.channel.search.UserChannelSearchFragment
import com.rennonix.ga.plugin.channel.ChannelInfo

class ChannelJoinListener(private val fragment: UserChannelSearchFragment) : ChannelInfoBinder.OnJoinListener {
    override fun onJoin(info: ChannelInfo) = UserChannelSearchFragment.accessJoinChannel(fragment, info)
}
