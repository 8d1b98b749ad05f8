package unnamed

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.rennonix.ga.R

/** A title bar with two icon menus on the right. */
class IIStyleTitleBar(context: Context) : TitleBar(context) {

    fun interface OnMenuClickListener {
        fun onMenuItemClick(id: Int, item: TitleMenuItem, anchor: View)
    }

    var menuClickListener: OnMenuClickListener? = null

    private val firstMenu = menu(R.id.title_bar_first_menu, 1)
    private val secondMenu = menu(R.id.title_bar_second_menu, 2)

    private fun menu(viewId: Int, menuId: Int) = ImageView(context).also { icon ->
        icon.id = viewId
        icon.setOnClickListener { menuClickListener?.onMenuItemClick(menuId, TitleMenuItem(menuId), it) }
        addView(icon)
    }

    fun setFirstMenuIcon(resId: Int) = firstMenu.setImageResource(resId)

    fun setSecondMenuIcon(resId: Int) = secondMenu.setImageResource(resId)
}
