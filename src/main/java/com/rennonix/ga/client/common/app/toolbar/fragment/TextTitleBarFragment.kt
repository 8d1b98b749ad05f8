package com.rennonix.ga.client.common.app.toolbar.fragment

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.rennonix.ga.client.common.app.BaseFragment
import unnamed.TabTitleBarConfig
import unnamed.TitleBar
import unnamed.TitleBarHost
import unnamed.TitleBarMenuItem

/**
 * A fragment with a title bar above its own view (none when the layout has its own, [hasCustomTitleBar]).
 * Its back button goes back, its menus call [onMenuItemClick]; the subclass sets it up in [initTitleBar]
 * and [configTitleBar].
 */
open class TextTitleBarFragment : BaseFragment(), TitleBar.OnMenuItemClickListener {

    private var titleBar: TitleBar? = null

    fun getTitleBar(): TitleBar? = titleBar

    /** Reads the data the view shows, before the view is made. */
    protected open fun initData(savedInstanceState: Bundle?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parseArguments(arguments)
    }

    open fun parseArguments(state: Bundle?) {}

    open fun hasCustomTitleBar(): Boolean = false

    open fun isBackEnabled(): Boolean = true

    open fun initTitleBar(titleBar: TitleBarHost?) {
        if (titleBar != null) setupTitleBar(titleBar)
    }

    open fun setupTitleBar(titleBar: TitleBarHost) {}

    protected open fun configTitleBar(titleBar: TabTitleBarConfig) {}

    protected open fun configureTitle(config: TabTitleBarConfig) {}

    override fun onMenuItemClick(index: Int, item: TitleBarMenuItem, view: View) {}

    /** Registers the verify-code event handler while the fragment is resumed. */
    open fun onVerifyCodeEventRegister() {}

    /** Its handlers are added on resume ([onResumeVisible]) and removed on pause. */
    override fun isEventSource(): Boolean = true

    override fun onResumeVisible() {
        super.onResumeVisible()
        onVerifyCodeEventRegister()
    }

    open fun handleKeyEvent(event: KeyEvent): Boolean = false

    fun isHostActivityFinishing(): Boolean = activity?.isFinishing ?: true

    fun finishHostActivity() {
        activity?.finish()
    }

    override fun createMyView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        initData(savedInstanceState)
        if (hasCustomTitleBar()) return null
        val titleBar = TitleBar(inflater.context)
        this.titleBar = titleBar
        if (!isBackEnabled()) titleBar.hideLeftButton()
        titleBar.setOnLeftButtonClickListener(View.OnClickListener { requireActivity().onBackPressed() })
        titleBar.menuItemClickListener = this
        initTitleBar(titleBar)
        configTitleBar(titleBar)
        configureTitle(titleBar)
        return titleBar
    }

    /** An empty page below the title bar, for a subclass with no view of its own. */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            FrameLayout(inflater.context)

    override fun wrapView(myView: View?, wrapTargetView: View?): View? = stackTitleBar(myView, wrapTargetView)
}
