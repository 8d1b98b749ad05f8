package unnamed

import android.support.v7.widget.RecyclerView
import com.rennonix.ga.client.guild.tribe.GuildTribeActivityListFragment

/** Keeps how far the list is scrolled. */
class TribeScrollListener(private val fragment: GuildTribeActivityListFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        GuildTribeActivityListFragment.setScrollY(fragment, GuildTribeActivityListFragment.getScrollY(fragment) + dy)
    }
}
