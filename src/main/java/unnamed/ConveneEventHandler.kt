package unnamed

import com.rennonix.ga.client.channel.MyCollectedChannelListFragment
import com.rennonix.ga.service.channel.IConveneEvent

/** A convening changed: the collected channels show again. */
class ConveneEventHandler(private val fragment: MyCollectedChannelListFragment) : IConveneEvent {
    override fun onConveneChange(channelId: Int) = MyCollectedChannelListFragment.refreshAdapter(fragment)
}
