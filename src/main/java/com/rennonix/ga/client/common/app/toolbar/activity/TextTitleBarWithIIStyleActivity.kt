package com.rennonix.ga.client.common.app.toolbar.activity

import android.view.View
import unnamed.IIStyleTitleBar
import unnamed.TitleBar
import unnamed.TitleMenuItem

/** An activity whose title bar has two icon menus on the right (the II style), which call [onMenuItemClick]. */
open class TextTitleBarWithIIStyleActivity : TextTitleBarActivity(), IIStyleTitleBar.OnMenuClickListener {

    override fun createTitleBar() = IIStyleTitleBar(this).also { it.menuClickListener = this }

    override fun configTitleBar(titleBar: TitleBar) = configTitleBar(titleBar as IIStyleTitleBar)

    protected open fun configTitleBar(titleBar: IIStyleTitleBar) {}

    override fun onMenuItemClick(id: Int, item: TitleMenuItem, anchor: View) {}
}
