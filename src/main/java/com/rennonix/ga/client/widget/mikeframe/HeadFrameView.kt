package com.rennonix.ga.client.widget.mikeframe

import android.content.Context
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import com.rennonix.ga.R

/** A mic frame drawn around a portrait; its image is the frame's (a placeholder here, frame art is not part of the app's sources). */
class HeadFrameView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    var frameKey: String? = null
        private set

    fun setFrameKey(key: String) {
        frameKey = key
        setImageResource(R.drawable.mike_frame_placeholder)
        contentDescription = key
    }
}
