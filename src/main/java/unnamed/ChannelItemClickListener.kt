package unnamed

import com.rennonix.ga.client.channel.ChannelListAdapter
import com.rennonix.ga.client.channel.MyCollectedChannelListFragment
import com.rennonix.ga.plugin.channel.ChannelInfo

/** A tapped channel is entered. */
class ChannelItemClickListener(private val fragment: MyCollectedChannelListFragment) : ChannelListAdapter.OnItemClickListener {
    override fun onItemClick(info: ChannelInfo) {
        fragment.activity?.let { ChannelJoiner.join(it, info) }
    }
}
