package com.rennonix.ga.client.common.app.toolbar.fragment

import android.app.Activity
import android.arch.lifecycle.ViewModelProvider
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rennonix.ga.R
import com.rennonix.ga.client.common.app.BaseFragment
import unnamed.TabMenuItem
import unnamed.TabTitleBarConfig
import unnamed.TitleBar
import unnamed.TitleBarHost
import unnamed.TitleBarTabs

/**
 * A home tab: a title bar above its view, with one menu on the right ([onMenuItemClick]); the subclass sets
 * the bar up (tabs bound to its pages) in [initTitleBar] / [setupTitleBar], once its view is made.
 */
open class TabTitleBarWithIStyleFragment : BaseFragment(), TitleBar.OnMenuItemClickListener {

    private var titleBar: TitleBar? = null

    fun getTitleBar(): TitleBar? = titleBar

    open fun initTitleBar(titleBarHost: TitleBarHost) = setupTitleBar(titleBarHost as TitleBar)

    open fun setupTitleBar(titleBar: TitleBar) {}

    override fun onMenuItemClick(index: Int, item: TabMenuItem, view: View) {}

    /** Shows the tab's present and message view, once the tab is visible. */
    open fun attachPresentAndMsgView() {}

    override fun onResumeVisible() {
        super.onResumeVisible()
        attachPresentAndMsgView()
    }

    open fun getViewModelFactory(): ViewModelProvider.Factory? = factory

    open fun isCacheEnabled(): Boolean = false

    open fun isStatisticsEnabled(): Boolean = false

    override fun createMyView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            (if (isIStyleEnabled()) TitleBarTabs(inflater.context) else TitleBar(inflater.context)).also {
                titleBar = it
                it.hideLeftButton()
                if (!isIStyleEnabled()) it.addRightTextMenu(R.string.tab_title_bar_menu)
                it.menuItemClickListener = this
            }

    override fun wrapView(myView: View?, wrapTargetView: View?): View? {
        if (myView == null || wrapTargetView == null) return wrapTargetView
        initTitleBar(myView as TitleBar)
        configTabBar(myView)
        return stackTitleBar(myView, wrapTargetView)
    }

    /** The bar is a TitleBarTabs (tabs, menus and icons), which the subclass sets up in [configTabBar]. */
    protected open fun isIStyleEnabled(): Boolean = false

    protected open fun configTabBar(config: TabTitleBarConfig) {}

    fun getTitleBarConfig(): TabTitleBarConfig? = titleBar

    fun getHostActivity(): Activity? = activity

    /** The host activity as a [type], null when it is none. */
    fun <T> getActivityAs(type: Class<T>): T? = activity?.takeIf { type.isInstance(it) }?.let { type.cast(it) }
}
