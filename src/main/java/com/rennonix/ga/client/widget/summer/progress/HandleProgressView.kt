package com.rennonix.ga.client.widget.summer.progress

import android.content.Context
import android.util.AttributeSet
import unnamed.LoadingView

/** The progress shown while a page loads. */
class HandleProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LoadingView(context, attrs) {

    fun showProgress() = show()

    fun hideProgress() = hide()
}
