package com.rennonix.ga.client.common.app.toolbar.activity

import android.view.View
import com.rennonix.ga.client.common.app.BaseActivity
import unnamed.IIStyleTitleBar
import unnamed.TitleMenuItem

/** An activity whose title bar has two icon menus on the right (the II style), which call [onMenuItemClick]. */
open class TextTitleBarWithIIStyleActivity : BaseActivity(), IIStyleTitleBar.OnMenuClickListener {

    override fun initToolBar() {
        val titleBar = IIStyleTitleBar(this)
        titleBar.setOnLeftButtonClickListener(View.OnClickListener { onBackPressed() })
        titleBar.menuClickListener = this
        rootView?.addView(titleBar)
        configTitleBar(titleBar)
    }

    protected open fun configTitleBar(titleBar: IIStyleTitleBar) {}

    override fun onMenuItemClick(id: Int, item: TitleMenuItem, anchor: View) {}
}
