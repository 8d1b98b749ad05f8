package com.rennonix.ga.client.widget.base

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.widget.Adapter
import android.widget.LinearLayout

/** A vertical LinearLayout that shows every view of its adapter (a short list that does not scroll itself). */
class VHLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var adapter: Adapter? = null
    private val observer = object : DataSetObserver() {
        override fun onChanged() = fill()
    }

    init {
        orientation = VERTICAL
    }

    fun setAdapter(adapter: Adapter) {
        this.adapter?.unregisterDataSetObserver(observer)
        this.adapter = adapter
        adapter.registerDataSetObserver(observer)
        fill()
    }

    private fun fill() {
        removeAllViews()
        val adapter = adapter ?: return
        for (i in 0 until adapter.count) addView(adapter.getView(i, null, this))
    }
}
