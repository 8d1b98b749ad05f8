/*
 * Stand-in for handmark's Android-PullToRefresh PullToRefreshListView (not served by any registry here):
 * a ListView that tells when its last item shows, and asks for a refresh when pulled past its end.
 */
package com.handmark.pulltorefresh.library

import android.content.Context
import android.util.AttributeSet
import android.widget.AbsListView
import android.widget.ListView
import unnamed.PullToRefreshMode

class PullToRefreshListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ListView(context, attrs) {

    fun interface OnLastItemVisibleListener {
        fun onLastItemVisible()
    }

    fun interface OnRefreshListener {
        fun onRefresh(view: PullToRefreshListView)
    }

    var mode = PullToRefreshMode.PULL_FROM_END
    private var lastItemVisibleListener: OnLastItemVisibleListener? = null
    private var refreshListener: OnRefreshListener? = null

    init {
        setOnScrollListener(object : OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}
            override fun onScroll(view: AbsListView, first: Int, visible: Int, total: Int) {
                if (total > 0 && first + visible >= total) lastItemVisibleListener?.onLastItemVisible()
            }
        })
    }

    fun setOnLastItemVisibleListener(listener: OnLastItemVisibleListener) {
        lastItemVisibleListener = listener
    }

    fun setOnRefreshListener(listener: OnRefreshListener) {
        refreshListener = listener
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        if (clampedY && scrollY > 0 && mode != PullToRefreshMode.DISABLED) refreshListener?.onRefresh(this)
    }
}
