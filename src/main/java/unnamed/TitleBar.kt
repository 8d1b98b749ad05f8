package unnamed

import android.content.Context
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.rennonix.ga.R

/**
 * The title bar of the title-bar screens: a back button on the left, the title, and text menus on the
 * right. The back button calls the action listener (by default the screen's back), a menu the listener
 * of the menus (the screen's onMenuItemClick). A home tab's bar shows tabs, bound to its pages, in place of the title;
 * the gang-up tab's holds a toolbar with its icons at the ends and the tabs between them.
 */
open class TitleBar(context: Context) : LinearLayout(context), TitleBarHost, TabTitleBarConfig, TabLayoutHost {

    interface OnMenuItemClickListener {
        fun onMenuItemClick(index: Int, item: TitleBarMenuItem, view: View)
    }

    private val leftButton = TextView(context)
    private val titleView = TextView(context)
    private val menus = ArrayList<TextView>()
    var menuItemClickListener: OnMenuItemClickListener? = null

    init {
        id = R.id.title_bar
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        leftButton.id = R.id.title_bar_left
        leftButton.setText(R.string.title_bar_back)
        titleView.id = R.id.title_bar_title
        addView(leftButton)
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun setTitle(resId: Int) = titleView.setText(resId)

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setTitleText(title: String) = setTitle(title)

    fun setTitleText(resId: Int) = setTitle(resId)

    var titleRes = 0
        set(value) {
            field = value
            setTitle(value)
        }

    var titleColorRes = 0
        set(value) {
            field = value
            titleView.setTextColor(resources.getColor(value))
        }

    /** An icon in place of the back button's text. */
    var leftIconRes = 0
        set(value) {
            field = value
            leftButton.text = ""
            leftButton.setCompoundDrawablesWithIntrinsicBounds(value, 0, 0, 0)
        }

    var backgroundRes = 0
        set(value) {
            field = value
            setBackgroundResource(value)
        }

    var rightTextColorRes = 0
        set(value) {
            field = value
            menus.forEach { it.setTextColor(resources.getColor(value)) }
        }

    /** The bar draws no divider below it. */
    fun hideDivider() {}

    fun setPaddingTop(top: Int) = setPadding(paddingLeft, top, paddingRight, paddingBottom)

    /** Sets the text of the first right menu, adding it when there is none. */
    fun setRightText(text: String) {
        if (menus.isEmpty()) addRightTextMenu(0)
        menus[0].text = text
    }

    fun setTitleGravity(gravity: Int) {
        titleView.gravity = gravity
    }

    fun hideLeftButton() {
        leftButton.visibility = View.GONE
    }

    fun showLeftButton() {
        leftButton.visibility = View.VISIBLE
    }

    fun setOnLeftButtonClickListener(listener: View.OnClickListener) = leftButton.setOnClickListener(listener)

    /** The listener of the back action. */
    fun setActionListener(listener: View.OnClickListener) = setOnLeftButtonClickListener(listener)

    fun addRightTextMenu(resId: Int) {
        val menu = TextView(context)
        menu.id = R.id.title_bar_menu
        if (resId != 0) menu.setText(resId)
        val item = TitleBarMenuItem(menus.size, menu.text.toString())
        menu.setOnClickListener { menuItemClickListener?.onMenuItemClick(item.index, item, it) }
        menus.add(menu)
        addView(menu)
    }

    /** Sets the text of the first right menu, adding it when there is none. */
    fun setRightMenuText(resId: Int) {
        if (menus.isEmpty()) addRightTextMenu(resId) else menus[0].setText(resId)
    }

    fun setRightMenuEnabled(enabled: Boolean) {
        menus.firstOrNull()?.isEnabled = enabled
    }

    /** The bar's default menu: the back button alone. */
    fun applyDefaultMenu() = showLeftButton()

    fun update() {
        requestLayout()
    }

    private val tabs = TabLayout(context)

    fun hideLeftView() = hideLeftButton()

    fun setTitleBarHeight(height: Int) {
        minimumHeight = height
    }

    /** The tabs follow the pages of [viewPager], and select them. */
    fun bindViewPager(viewPager: ViewPager?) = tabs.setupWithViewPager(viewPager)

    /** Shows the tabs in place of the title. */
    fun showTabs() {
        titleView.visibility = View.GONE
        if (tabs.parent == null) addView(tabs, indexOfChild(titleView) + 1, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun setTitleBarBackground(resId: Int) = setBackgroundResource(resId)

    /** The bar draws no divider below it. */
    fun showTitleBarDivider() {}

    fun addTabSelectedListener(listener: TabLayout.OnTabSelectedListener) = tabs.addOnTabSelectedListener(listener)

    fun selectTab(index: Int, smooth: Boolean) {
        tabs.getTabAt(index)?.select()
    }

    fun setTabText(index: Int, text: CharSequence) {
        tabs.getTabAt(index)?.text = text
    }

    private var toolbar: Toolbar? = null

    /** The bar's toolbar, made on first use in the title's place; a view added to it sits at its start, middle or end. */
    fun getToolbar(): Toolbar = toolbar ?: Toolbar(context).also {
        toolbar = it
        addView(it, indexOfChild(titleView), LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    /** The toolbar takes the title's place, and its icons the text menus'. */
    fun initTitle() {
        titleView.visibility = View.GONE
        menus.forEach { it.visibility = View.GONE }
    }

    fun setViewPager(viewPager: ViewPager?) = bindViewPager(viewPager)

    /** Shows the tabs in the middle of the toolbar. */
    fun setupTabLayoutMode() {
        if (tabs.parent == null) getToolbar().addView(tabs, Toolbar.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL))
    }

    fun setHeight(height: Int) = setTitleBarHeight(height)

    /** The home tabs' bar background. */
    fun setupBackground() = setTitleBarBackground(R.drawable.entertainment_title_bar)

    fun addOnTabSelectedListener(listener: TabLayout.OnTabSelectedListener) = addTabSelectedListener(listener)

    override fun setTabEnabled(index: Int, enabled: Boolean) {
        (tabs.getChildAt(0) as ViewGroup).getChildAt(index)?.isEnabled = enabled
    }

    fun setRightTextRes(resId: Int) = setRightMenuText(resId)

    fun setRightTextEnabled(enabled: Boolean) = setRightMenuEnabled(enabled)

    fun setLeftIcon(resId: Int) {
        leftIconRes = resId
    }

    fun setLeftClickListener(listener: View.OnClickListener) = setOnLeftButtonClickListener(listener)

    /** An icon as the first right menu, adding the menu when there is none. */
    fun setRightIcon(resId: Int) {
        if (menus.isEmpty()) addRightTextMenu(0)
        menus[0].setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0)
    }

    fun setRightVisible(visible: Boolean) {
        menus.firstOrNull()?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun refresh() = update()
}
