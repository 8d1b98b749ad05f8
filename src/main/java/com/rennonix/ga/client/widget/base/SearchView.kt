package com.rennonix.ga.client.widget.base

import android.content.Context
import android.util.AttributeSet
import unnamed.ChannelSearchBar

/** A search input of a page. */
class SearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ChannelSearchBar(context, attrs)
