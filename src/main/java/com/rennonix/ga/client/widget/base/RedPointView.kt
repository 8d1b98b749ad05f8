package com.rennonix.ga.client.widget.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

/** A red point with the number of unread items; hidden when there are none. */
class RedPointView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {

    fun setNumber(number: Int) {
        text = number.toString()
        visibility = if (number > 0) View.VISIBLE else View.GONE
    }
}
