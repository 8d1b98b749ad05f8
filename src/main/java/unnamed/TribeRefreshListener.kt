package unnamed

import android.support.v4.widget.SwipeRefreshLayout
import com.rennonix.ga.client.guild.tribe.GuildTribeActivityListFragment

class TribeRefreshListener(private val fragment: GuildTribeActivityListFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() = GuildTribeActivityListFragment.loadActivityList(fragment)
}
