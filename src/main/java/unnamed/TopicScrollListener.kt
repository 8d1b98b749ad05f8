package unnamed

import android.widget.AbsListView
import com.rennonix.ga.client.gamecircles.notice.GameCircleTopicMessageFragment

/** Scrolled to the end of the list while there are more: the next page is loaded (once at a time). */
class TopicScrollListener(private val fragment: GameCircleTopicMessageFragment) : AbsListView.OnScrollListener {
    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}

    override fun onScroll(view: AbsListView, first: Int, visible: Int, total: Int) {
        if (fragment.hasMore && fragment.canLoadMore && total > 0 && first + visible >= total) {
            fragment.canLoadMore = false
            fragment.loadMessages(fragment.adapter.count, GameCircleTopicMessageFragment.pageSize)
        }
    }
}
