package com.rennonix.ga.client.widget.summer

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.rennonix.ga.R

/** What an empty list shows: that it loads, or why it is empty. */
class ListEmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {

    fun showLoading() = setText(R.string.list_loading)

    fun showEmpty(text: String) {
        this.text = text
    }
}
