package unnamed

import android.app.Dialog
import android.content.Context
import android.support.design.widget.TabLayout
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.rennonix.ga.R

/**
 * A home tab's bar with tabs (bound to its pages) in the title's place, its menus, action icons and icon buttons on
 * the right (each tells the menu listener its item), a popup menu dropping from one of them, and red points on tabs.
 */
class TitleBarTabs(context: Context) : TitleBar(context) {

    private val menuViews = LinkedHashMap<TitleBarMenuItem, TextView>()
    private var popupItem: TitleBarMenuItem? = null
    private var listener: TitleBar.OnMenuItemClickListener? = null

    /** The tabs the bar shows in the title's place (bound to the pages by bindViewPager). */
    private val tabLayout: TabLayout
        get() = (0 until childCount).map { getChildAt(it) }.filterIsInstance<TabLayout>().first()

    init {
        hideLeftButton()
        showTabs()
    }

    /** The item on the left: its text, none when empty. */
    fun setNavigationItem(item: TitleBarMenuItem) {
        findViewById<TextView>(R.id.title_bar_left).apply {
            text = item.text
            visibility = if (item.text.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    fun resetMenu() {
        menuViews.values.forEach { removeView(it) }
        menuViews.clear()
    }

    fun addMenuItem(item: TitleBarMenuItem) = addItemView(item, R.id.title_bar_tabs_menu)

    /** The menu whose tap drops the popup menu ([showPopupMenu]). */
    fun setPopupMenuItem(item: TitleBarMenuItem) {
        popupItem = item
    }

    fun addActionItem(item: TitleBarMenuItem) = addItemView(item, R.id.title_bar_action)

    /** An icon button, known to the menu listener by its icon. */
    fun addIconButton(iconRes: Int) = addItemView(TitleBarFactory.createIconItem("", iconRes).also { it.id = iconRes }, R.id.title_bar_icon_button)

    fun setActionItemVisible(item: TitleBarMenuItem, visible: Boolean) {
        menuViews[item]?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setOnTabSelectedListener(listener: TabLayout.OnTabSelectedListener) = tabLayout.addOnTabSelectedListener(listener)

    fun setOnMenuItemClickListener(listener: TitleBar.OnMenuItemClickListener) {
        this.listener = listener
    }

    /** A red point after the title of the tab at [index]. */
    fun setRedPointVisible(index: Int, visible: Boolean) {
        val tab = tabLayout.getTabAt(index) ?: return
        val title = tab.text?.toString()?.removeSuffix(RED_POINT) ?: return
        tab.text = if (visible) title + RED_POINT else title
    }

    /** Drops the popup menu of [items] from the popup menu item; a tapped one goes to [onPick]. */
    fun showPopupMenu(items: List<TitleBarMenuItem>, onPick: (TitleBarMenuItem) -> Unit) {
        val dialog = Dialog(context)
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        items.forEachIndexed { position, item ->
            list.addView(TextView(context).apply {
                id = POPUP_ROW_IDS.getOrElse(position) { View.NO_ID }
                text = item.text
                setPadding(48, 32, 48, 32)
                setOnClickListener {
                    dialog.dismiss()
                    onPick(item)
                }
            })
        }
        dialog.setTitle(popupItem?.text)
        dialog.setContentView(list)
        dialog.show()
    }

    private fun addItemView(item: TitleBarMenuItem, viewId: Int) {
        val view = TextView(context).apply {
            id = viewId
            text = item.text
            setPadding(16, 0, 16, 0)
            if (item.iconRes != 0) setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0)
            setOnClickListener { listener?.onMenuItemClick(menuViews.keys.indexOf(item), item, it) }
        }
        menuViews[item] = view
        addView(view)
    }

    companion object {
        const val RED_POINT = " ●"
        private val POPUP_ROW_IDS = listOf(R.id.title_bar_popup_item_1, R.id.title_bar_popup_item_2, R.id.title_bar_popup_item_3)
    }
}
