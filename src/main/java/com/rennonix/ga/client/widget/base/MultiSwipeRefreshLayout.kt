package com.rennonix.ga.client.widget.base

import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout
import android.util.AttributeSet
import android.view.View

/** A pull-to-refresh layout whose pull starts only when its swipeable children are scrolled to their top. */
class MultiSwipeRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SwipeRefreshLayout(context, attrs) {

    private var swipeableChildren: List<View> = emptyList()

    fun setSwipeableChildren(vararg ids: Int) {
        swipeableChildren = ids.map { findViewById<View>(it) }
    }

    override fun canChildScrollUp(): Boolean = swipeableChildren.any { it.canScrollVertically(-1) }
}
