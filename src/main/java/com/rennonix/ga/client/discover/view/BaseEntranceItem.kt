package com.rennonix.ga.client.discover.view

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.rennonix.ga.R

/** An entrance of the discover page: an icon, a title and a subtitle in a row. */
open class BaseEntranceItem(context: Context) : LinearLayout(context) {

    private val icon = ImageView(context).apply { id = R.id.entrance_icon }
    private val title = TextView(context).apply { id = R.id.entrance_title }
    private val subTitle = TextView(context).apply { id = R.id.entrance_sub_title }

    init {
        orientation = HORIZONTAL
        addView(icon, LayoutParams(96, 96))
        addView(LinearLayout(context).apply {
            orientation = VERTICAL
            addView(title)
            addView(subTitle)
        })
    }

    fun iconView(): ImageView = icon

    /** How the icon is loaded: as it is. */
    open fun iconOptions(): Any? = null

    fun titleView(): TextView = title

    fun subTitleView(): TextView = subTitle
}
