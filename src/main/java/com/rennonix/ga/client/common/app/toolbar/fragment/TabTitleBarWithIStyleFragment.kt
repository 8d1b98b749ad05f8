package com.rennonix.ga.client.common.app.toolbar.fragment

import android.arch.lifecycle.ViewModelProvider
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.rennonix.ga.R
import com.rennonix.ga.client.common.app.BaseActivity
import com.rennonix.ga.client.common.app.BaseFragment
import unnamed.TabMenuItem
import unnamed.TitleBar
import unnamed.TitleBarHost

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
            TitleBar(inflater.context).also {
                titleBar = it
                it.hideLeftButton()
                it.addRightTextMenu(R.string.tab_title_bar_menu)
                it.menuItemClickListener = this
            }

    override fun wrapView(myView: View?, wrapTargetView: View?): View? {
        if (myView == null || wrapTargetView == null) return wrapTargetView
        initTitleBar(myView as TitleBar)
        return LinearLayout(myView.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(myView)
            addView(wrapTargetView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }
}
