package com.rennonix.ga.client.common.app.toolbar.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.rennonix.ga.client.common.R
import com.rennonix.ga.client.common.app.BaseFragment
import unnamed.KeyboardUtil
import unnamed.ViewDelegate
import unnamed.ViewDelegateImpl

/**
 * Places the subclass content under a fixed toolbar with left, right and center text views.
 */
abstract class NNavBarBackFontTitleBarFragment : BaseFragment() {
    //自定义的titlebar
    //左侧文字（返回键）
    //右侧文字
    //中间自定义（标题，tab等）
    private val delegate: ViewDelegate = ViewDelegateImpl(this)

    lateinit var customToolBar: View
    lateinit var titleTextLeft: TextView
    lateinit var titleRight: TextView
    lateinit var titleCenter: TextView

    /**
     * myView is ignored and the layout is built from the customToolBar field. createMyView must
     * therefore run first, or the lateinit access throws.
     */
    override fun wrapView(myView: View, view: View): View {
        return buildWrappedLayout(view)

    }

    /**
     * attachToRoot is false, so the container only supplies layout params. The toolbar is attached
     * later by buildWrappedLayout.
     */
    override fun createMyView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        // toolbar layout resource
        customToolBar = LayoutInflater.from(context).inflate(2131494207, container, false)
        titleTextLeft = customToolBar.findViewById(R.id.titleTextLeft)
        titleRight = customToolBar.findViewById(R.id.titleRight)
        titleCenter = customToolBar.findViewById(R.id.titleCenter)

        return customToolBar
    }

    private fun buildWrappedLayout(view: View): View {
        val wrappedLayout = LinearLayout(view.context)
        wrappedLayout.orientation = LinearLayout.VERTICAL

        // The toolbar height is fixed at 48dp converted to pixels, e.g. 144px at density 3.
        val toolbarLayoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                KeyboardUtil
                        .dpToPx(context, 48f)
        )

        wrappedLayout.addView(customToolBar, toolbarLayoutParams)

        // The content goes second, so the vertical layout places it below the toolbar.
        wrappedLayout.addView(view)
        return wrappedLayout
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }
}
