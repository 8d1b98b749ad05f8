package unnamed

import android.arch.lifecycle.LifecycleOwner
import com.rennonix.ga.client.user.gamecircles.GameCircleActivityListFragment
import com.rennonix.ga.model.gamecircle.CircleActivityDetail

/** A page of hot activities: the first replaces the list, the next add to it; none at all shows why. */
class HotActivityListCallback(fragment: GameCircleActivityListFragment, owner: LifecycleOwner)
    : FragmentListCallback<GameCircleActivityListFragment>(fragment, owner) {

    override fun show(fragment: GameCircleActivityListFragment, list: List<*>) {
        @Suppress("UNCHECKED_CAST")
        val activities = list as List<CircleActivityDetail>
        val adapter = GameCircleActivityListFragment.getAdapter(fragment)
        if (GameCircleActivityListFragment.getPage(fragment) == 0) adapter.setActivities(activities) else adapter.addActivities(activities)
        GameCircleActivityListFragment.getRefreshLayout(fragment).isRefreshing = false
        if (adapter.itemCount == 0) GameCircleActivityListFragment.getEmptyView(fragment).showEmpty(GameCircleActivityListFragment.getNoDataText())
    }
}
