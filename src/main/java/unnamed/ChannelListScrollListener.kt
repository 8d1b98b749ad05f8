package unnamed

import android.support.v7.widget.RecyclerView
import com.rennonix.ga.client.user.channel.search.UserChannelSearchFragment

/** Scrolling the list ends the typing. */
class ChannelListScrollListener(private val fragment: UserChannelSearchFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) KeyboardUtil.hideSoftInput(fragment.activity, fragment.searchBar.getEditText())
    }
}
