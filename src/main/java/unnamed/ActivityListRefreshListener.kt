package unnamed

import android.support.v4.widget.SwipeRefreshLayout
import com.rennonix.ga.client.user.gamecircles.GameCircleActivityListFragment

/** Pulling the list down loads its first page again. */
class ActivityListRefreshListener(private val fragment: GameCircleActivityListFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        GameCircleActivityListFragment.setPage(fragment, 0)
        ManagerProxy.getGameCircleManager().requestHotActivityList(0, HotActivityListCallback(fragment, fragment))
    }
}
