package unnamed

import android.content.Context
import android.view.View
import android.widget.TextView
import com.rennonix.ga.R

/** A title bar that is a search input: a clear button after it and, when shown, a cancel menu at the end. */
class SearchEditTitleBar(context: Context) : ChannelSearchBar(context), TitleBarHost {

    private val clearButton = TextView(context).apply {
        id = R.id.search_bar_clear
        setText(R.string.search_bar_clear)
        setOnClickListener { getEditText().setText("") }
    }

    private val cancelMenu = TextView(context).apply {
        id = R.id.title_bar_menu
        setText(R.string.cancel)
        visibility = View.GONE
    }

    private val cancelItem = TitleBarMenuItem(0, context.getString(R.string.cancel))

    init {
        addView(clearButton)
        addView(cancelMenu)
    }

    fun showCancelMenu() {
        cancelMenu.visibility = View.VISIBLE
    }

    fun setSearchHint(hint: String) = setHint(hint)

    fun setOnMenuItemClickListener(listener: OnMenuItemClickListener) =
            cancelMenu.setOnClickListener { listener.onMenuItemClick(cancelItem.index, cancelItem, it) }
}
