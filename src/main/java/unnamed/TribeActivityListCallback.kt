package unnamed

import android.arch.lifecycle.LifecycleOwner
import com.rennonix.ga.client.guild.tribe.GuildTribeActivityListFragment

class TribeActivityListCallback(fragment: GuildTribeActivityListFragment, owner: LifecycleOwner)
    : FragmentListCallback<GuildTribeActivityListFragment>(fragment, owner) {

    override fun show(fragment: GuildTribeActivityListFragment, list: List<*>) {
        fragment.loadingView.hideLoading()
        fragment.refreshLayout.isRefreshing = false
        fragment.adapter.setActivities(list.map { it.toString() })
    }
}
