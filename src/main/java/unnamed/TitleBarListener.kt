package unnamed

import android.view.View

/** The host of the chat title bar: told of a tap on the bar's back area, type icon or broadcast button. */
interface TitleBarListener {
    fun onTitleBarClick(view: View)
}
