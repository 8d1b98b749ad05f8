package com.rennonix.ga.client.widget.tagflowlayout

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

/** Tags laid out in rows that wrap; one may be picked at a time (tap it again to drop it). */
class TagFlowLayout(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {

    lateinit var tagAdapter: TagAdapter<*>

    fun <T> setAdapter(adapter: TagAdapter<T>) {
        tagAdapter = adapter
        adapter.layout = this
        removeAllViews()
        adapter.tags.forEachIndexed { position, tag ->
            addView(adapter.getView(this, position, tag).apply { setOnClickListener { select(position) } })
        }
    }

    internal fun select(position: Int) {
        val view = getChildAt(position) ?: return
        val picked = !view.isSelected
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.isSelected && i != position) {
                child.isSelected = false
                tagAdapter.unSelected(i, child)
            }
        }
        view.isSelected = picked
        if (picked) tagAdapter.onSelected(position, view) else tagAdapter.unSelected(position, view)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec).takeIf { MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED } ?: Int.MAX_VALUE
        var x = 0
        var y = 0
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            if (x > 0 && x + child.measuredWidth > width) {
                x = 0
                y += rowHeight
                rowHeight = 0
            }
            x += child.measuredWidth
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
        setMeasuredDimension(resolveSize(if (width == Int.MAX_VALUE) x else width, widthMeasureSpec), resolveSize(y + rowHeight, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var x = 0
        var y = 0
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (x > 0 && x + child.measuredWidth > r - l) {
                x = 0
                y += rowHeight
                rowHeight = 0
            }
            child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)
            x += child.measuredWidth
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
    }
}
