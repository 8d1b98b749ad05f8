package com.rennonix.ga.client.widget.base

import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout
import android.util.AttributeSet
import android.view.View

/**
 * A pull-to-refresh layout whose pull starts only when its swipeable children are scrolled to their top. Given
 * a height at most (wrap_content), it is as high as its list.
 */
class MultiSwipeRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SwipeRefreshLayout(context, attrs) {

    private var swipeableChildren: List<View> = emptyList()

    fun setSwipeableChildren(vararg ids: Int) {
        swipeableChildren = ids.map { findViewById<View>(it) }
    }

    override fun canChildScrollUp(): Boolean = swipeableChildren.any { it.canScrollVertically(-1) }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.AT_MOST || childCount < 2) {
            return super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
        val target = getChildAt(childCount - 1)
        target.measure(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(target.measuredHeight, MeasureSpec.EXACTLY))
    }
}
