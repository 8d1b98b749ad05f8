package com.rennonix.ga.client.common.app.toolbar.fragment

import android.arch.lifecycle.ViewModelProvider
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rennonix.ga.client.common.app.BaseFragment
import unnamed.TitleBarHost

/**
 * A fragment with the title bar it makes itself ([createTitleBar], set up in [setupTitleBar]) above its view,
 * when [isToolbarEnabled]. Its event handlers ([addEvents]) are added on resume and removed on pause.
 */
abstract class BaseToolbarFragment : BaseFragment() {

    private var titleBar: TitleBarHost? = null

    fun getTitleBar(): TitleBarHost? = titleBar

    abstract fun createTitleBar(activity: FragmentActivity): TitleBarHost

    open fun setupTitleBar(titleBar: TitleBarHost) {}

    open fun isToolbarEnabled(): Boolean = false

    open fun getViewModelFactory(): ViewModelProvider.Factory = factory

    override fun autoRemoveEvents(): Boolean = true

    override fun createMyView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (!isToolbarEnabled()) return null
        return createTitleBar(requireActivity()).also {
            titleBar = it
            setupTitleBar(it)
        } as View
    }

    override fun wrapView(myView: View?, wrapTargetView: View?): View? = stackTitleBar(myView, wrapTargetView)
}
