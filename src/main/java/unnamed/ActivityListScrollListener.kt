package unnamed

import android.support.v7.widget.RecyclerView
import com.rennonix.ga.client.user.gamecircles.GameCircleActivityListFragment

/** Scrolled to the last activity of a whole page: the next page is loaded. */
class ActivityListScrollListener(private val fragment: GameCircleActivityListFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val count = recyclerView.adapter?.itemCount ?: 0
        val nextPage = GameCircleActivityListFragment.getPage(fragment) + 1
        if (count == 0 || fragment.layoutManager.findLastVisibleItemPosition() < count - 1 || count < nextPage * GameCircleManager.PAGE_SIZE) return
        GameCircleActivityListFragment.setPage(fragment, nextPage)
        ManagerProxy.getGameCircleManager().requestHotActivityList(nextPage, HotActivityListCallback(fragment, fragment))
    }
}
