package unnamed

import android.support.v4.widget.SwipeRefreshLayout
import com.rennonix.ga.client.dynamics.DynamicsFragment

/** Pulling the dynamics list: its items are all there, so the refresh ends at once. */
class DynamicsRefreshListener(private val fragment: DynamicsFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.getSwipeRefreshLayout()?.isRefreshing = false
    }
}
