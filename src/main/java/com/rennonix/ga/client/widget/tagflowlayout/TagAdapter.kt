package com.rennonix.ga.client.widget.tagflowlayout

import android.view.View

/** The tags a [TagFlowLayout] shows, each as a view, and which of them are picked. */
abstract class TagAdapter<T>(val tags: List<T>) {

    internal var layout: TagFlowLayout? = null

    abstract fun getView(parent: TagFlowLayout, position: Int, t: T): View

    open fun onSelected(position: Int, view: View) {}

    open fun unSelected(position: Int, view: View) {}

    /** Picks the tags at the positions, as if tapped. */
    fun setSelectedList(positions: IntArray) {
        positions.forEach { layout?.select(it) }
    }
}
