package unnamed

import com.handmark.pulltorefresh.library.PullToRefreshListView
import com.rennonix.ga.client.gamecircles.notice.SimpleOfficialMessageFragment

/** Pulled past its end: older messages are loaded. */
class RefreshListener(private val fragment: SimpleOfficialMessageFragment) : PullToRefreshListView.OnRefreshListener {
    override fun onRefresh(view: PullToRefreshListView) = fragment.requestHistory()
}
