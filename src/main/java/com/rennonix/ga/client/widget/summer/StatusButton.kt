package com.rennonix.ga.client.widget.summer

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** A button whose text tells a game's state (open, install, update). */
class StatusButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs)
