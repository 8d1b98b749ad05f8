package unnamed

import com.handmark.pulltorefresh.library.PullToRefreshListView
import com.rennonix.ga.client.gamecircles.notice.SimpleOfficialMessageFragment

/** The end of the history shows: older messages are loaded. */
class LastItemVisibleListener(private val fragment: SimpleOfficialMessageFragment) : PullToRefreshListView.OnLastItemVisibleListener {
    override fun onLastItemVisible() = fragment.requestHistory()
}
