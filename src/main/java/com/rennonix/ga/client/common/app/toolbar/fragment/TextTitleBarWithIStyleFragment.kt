package com.rennonix.ga.client.common.app.toolbar.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rennonix.ga.client.common.app.BaseFragment
import unnamed.TabTitleBarConfig
import unnamed.TitleBar
import unnamed.TitleBarMenuItem

/**
 * A home tab with a title bar above its view whose ends hold icons (the I style): the subclass sets the bar up
 * in [setupTitleBar]; a tap on its right menu calls [onMenuItemClick].
 */
open class TextTitleBarWithIStyleFragment : BaseFragment() {

    private var titleBar: TitleBar? = null

    fun getTitleBar(): TitleBar? = titleBar

    open fun setupTitleBar(titleBar: TabTitleBarConfig?) {}

    open fun onMenuItemClick(position: Int, item: TitleBarMenuItem?, clickView: View?) {}

    override fun createMyView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            TitleBar(inflater.context).also {
                titleBar = it
                it.menuItemClickListener = object : TitleBar.OnMenuItemClickListener {
                    override fun onMenuItemClick(index: Int, item: TitleBarMenuItem, view: View) =
                            this@TextTitleBarWithIStyleFragment.onMenuItemClick(index, item, view)
                }
                setupTitleBar(it)
            }

    override fun wrapView(myView: View?, wrapTargetView: View?): View? = stackTitleBar(myView, wrapTargetView)
}
