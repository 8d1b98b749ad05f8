package unnamed

import android.support.v7.app.AlertDialog
import com.rennonix.ga.R
import com.rennonix.ga.client.channel.ChannelListAdapter
import com.rennonix.ga.client.channel.MyCollectedChannelListFragment
import com.rennonix.ga.plugin.channel.ChannelInfo

/** A long-pressed channel offers to un-collect it and, for a channel the user manages, to delete it. */
class ChannelItemLongClickListener(private val fragment: MyCollectedChannelListFragment) : ChannelListAdapter.OnItemLongClickListener {
    override fun onItemLongClick(info: ChannelInfo) {
        val activity = fragment.activity ?: return
        val managed = ManagerProxy.getChannelListManager().isMyManagerChannel(info.channelId)
        val items = listOf(R.string.channel_uncollect, R.string.channel_delete).take(if (managed) 2 else 1).map { activity.getString(it) }
        AlertDialog.Builder(activity).setTitle(info.name).setItems(items.toTypedArray()) { _, which ->
            if (which == 0) MyCollectedChannelListFragment.toggleCollectStatus(fragment, info)
            else MyCollectedChannelListFragment.confirmDeleteChannel(fragment, info)
        }.show()
    }
}
