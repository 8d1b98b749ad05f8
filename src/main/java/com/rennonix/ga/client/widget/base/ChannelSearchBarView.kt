package com.rennonix.ga.client.widget.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.rennonix.ga.R
import unnamed.ChannelSearchBar

/** The channel search bar, with a back button before the input. */
class ChannelSearchBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ChannelSearchBar(context, attrs) {

    private val navBack = TextView(context).apply {
        id = R.id.search_bar_back
        setText(R.string.title_bar_back)
    }

    init {
        addView(navBack, 0)
    }

    fun setNavBackOnClickListener(listener: View.OnClickListener) = navBack.setOnClickListener(listener)
}
