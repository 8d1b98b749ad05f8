package unnamed

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet

/** A list of rows of several kinds; scrolled to its end, it asks its load-more listener for more. */
class TTDataListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ChannelListView(context, attrs) {

    fun interface OnLoadMoreListener {
        fun onLoadMore()
    }

    fun setOnLoadMoreListener(listener: OnLoadMoreListener) {
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val manager = layoutManager as LinearLayoutManager
                if (dy > 0 && manager.findLastVisibleItemPosition() == (adapter?.itemCount ?: 0) - 1) listener.onLoadMore()
            }
        })
    }

    /** The list itself (it is the RecyclerView). */
    fun getRecyclerView(): RecyclerView = this
}
