package com.rennonix.ga.client.widget.summer.progress

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar

/** The progress shown while a page loads. */
class HandleProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ProgressBar(context, attrs) {

    fun showLoading() {
        visibility = View.VISIBLE
    }

    fun hideLoading() {
        visibility = View.GONE
    }
}
