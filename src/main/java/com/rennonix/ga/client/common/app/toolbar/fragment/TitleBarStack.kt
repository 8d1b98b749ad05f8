package com.rennonix.ga.client.common.app.toolbar.fragment

import android.view.View
import android.widget.LinearLayout

/** The title bar [titleBar] above the page [page], which takes the rest of the height; the page alone without a bar. */
fun stackTitleBar(titleBar: View?, page: View?): View? {
    if (titleBar == null || page == null) return page
    return LinearLayout(titleBar.context).apply {
        orientation = LinearLayout.VERTICAL
        addView(titleBar)
        addView(page, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
    }
}
