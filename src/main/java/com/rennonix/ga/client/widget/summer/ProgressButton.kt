package com.rennonix.ga.client.widget.summer

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** A button that shows a download's progress. */
class ProgressButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal)
