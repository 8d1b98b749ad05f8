package unnamed

import android.view.View
import com.rennonix.ga.R
import com.rennonix.ga.client.message.MessageMainFragment

/**
 * The messages tab's bar menus: the "+" menu drops its popup (a temporary group, the contacts, adding a friend);
 * the chosen item, and every other menu, go to the tab's onMenuItemClick.
 */
class TitleBarMenuListener(private val fragment: MessageMainFragment, private val tabBar: TitleBarTabs,
                           private val addMenu: TitleBarMenuItem) : TitleBar.OnMenuItemClickListener {

    override fun onMenuItemClick(index: Int, item: TitleBarMenuItem, view: View) {
        if (item !== addMenu) {
            fragment.onMenuItemClick(index, item, view)
            return
        }
        val items = listOf(11 to R.string.msg_menu_temp_group, 12 to R.string.msg_menu_contacts, 13 to R.string.msg_menu_add_friend)
                .map { (id, text) -> TitleBarFactory.createMenuItem(id, fragment.getString(text), 0) }
        tabBar.showPopupMenu(items) { fragment.onMenuItemClick(items.indexOf(it), it, view) }
    }
}
