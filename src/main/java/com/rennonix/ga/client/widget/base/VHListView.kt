package com.rennonix.ga.client.widget.base

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/** A ListView that is as tall as all its rows, for a list inside a scrolling page. */
class VHListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ListView(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) =
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
}
