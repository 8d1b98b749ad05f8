package com.rennonix.ga.client.common.app.toolbar.activity

import android.view.View
import com.rennonix.ga.client.common.app.BaseActivity
import unnamed.TitleBar
import unnamed.TitleBarMenuItem

/** An activity with a title bar above its content: the back button goes back, the menus call [onMenuItemClick]. */
open class TextTitleBarActivity : BaseActivity(), TitleBar.OnMenuItemClickListener {

    private var toolbar: TitleBar? = null

    /** The screen's title bar (made with the content view). */
    fun getToolbar(): TitleBar = toolbar!!

    override fun initToolBar() {
        val titleBar = createTitleBar()
        toolbar = titleBar
        titleBar.setOnLeftButtonClickListener(View.OnClickListener { onBackPressed() })
        titleBar.menuItemClickListener = this
        rootView?.addView(titleBar)
        configTitleBar(titleBar)
    }

    protected open fun createTitleBar() = TitleBar(this)

    protected open fun configTitleBar(titleBar: TitleBar) {}

    override fun onMenuItemClick(index: Int, item: TitleBarMenuItem, view: View) {}
}
