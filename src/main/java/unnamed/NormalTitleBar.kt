package unnamed

import android.content.Context
import android.view.View
import android.widget.TextView
import com.rennonix.ga.R

/** A home tab's plain title bar: its title, and the number of unread messages at its end (none while 0). */
class NormalTitleBar(context: Context) : TitleBar(context) {

    private val unread = TextView(context).apply {
        id = R.id.title_bar_unread
        visibility = View.GONE
    }

    init {
        hideLeftButton()
        addView(unread)
    }

    fun setUnreadCount(count: Int) {
        unread.text = if (count > 99) "99+" else count.toString()
        unread.visibility = if (count > 0) View.VISIBLE else View.GONE
    }
}
