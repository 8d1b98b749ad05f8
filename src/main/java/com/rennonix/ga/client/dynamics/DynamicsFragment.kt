package com.rennonix.ga.client.dynamics

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rennonix.ga.R
import com.rennonix.ga.client.common.app.toolbar.fragment.TextTitleBarWithIStyleFragment
import com.rennonix.ga.client.home.HomeActivity
import com.rennonix.ga.client.widget.base.MultiSwipeRefreshLayout
import unnamed.DynamicsAdapter
import unnamed.DynamicsLeftClickListener
import unnamed.DynamicsRefreshListener
import unnamed.DynamicsVoiceStatusListener
import unnamed.ErrorHandler
import unnamed.TabTitleBarConfig
import unnamed.TitleBar
import unnamed.TitleBarMenuItem

class DynamicsFragment : TextTitleBarWithIStyleFragment() {

    private var swipeRefreshLayout: MultiSwipeRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var layoutManager: LinearLayoutManager? = null
    private var adapter: DynamicsAdapter? = null


    override fun setupTitleBar(titleBar: TabTitleBarConfig?) {
        // Any TabTitleBarConfig that is not a TitleBar throws ClassCastException here.
        configureTitleBar(titleBar as TitleBar)
    }

    fun getSwipeRefreshLayout(): MultiSwipeRefreshLayout? {
        return swipeRefreshLayout
    }

    private fun configureTitleBar(titleBar: TitleBar) {
        titleBar.setTitle("动态")
        titleBar.setLeftIcon(R.drawable.dynamics_title_bar_icon)
        titleBar.setLeftClickListener(DynamicsLeftClickListener(this))
        titleBar.setRightIcon(R.drawable.dynamics_title_bar_icon)
        titleBar.setRightVisible(true)
        titleBar.refresh()
    }

    override fun onMenuItemClick(position: Int, item: TitleBarMenuItem?, clickView: View?) {
        super.onMenuItemClick(position, item, clickView)
        ErrorHandler.showToast(context, "点击右边title bar icon")
    }

    /**
     * The voice status bar listener is registered only when the host is a HomeActivity; other
     * hosts skip it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as? HomeActivity)?.addOnVoiceStatusBarChangedListener(DynamicsVoiceStatusListener(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Not attached to the container here; the fragment manager attaches the returned view.
        val v = inflater.inflate(R.layout.fragment_dynamics, container, false)

        swipeRefreshLayout = v.findViewById(R.id.swipe_refresh_layout)
        recyclerView = v.findViewById(R.id.recyclerview)

        layoutManager = LinearLayoutManager(context)
        recyclerView?.layoutManager = layoutManager

        // Only the RecyclerView counts as a swipeable child for pull to refresh.
        swipeRefreshLayout?.setSwipeableChildren(R.id.recyclerview)
        swipeRefreshLayout?.setOnRefreshListener(DynamicsRefreshListener(this))

        // requireContext throws if the fragment is not attached.
        adapter = DynamicsAdapter(requireContext())
        recyclerView?.adapter = adapter

        val data: MutableList<String> = mutableListOf()
        // 0..20 includes both ends, so this gives 21 rows, test0 to test20.
        for (i in 0..20) {
            data.add("test$i")
        }
        adapter?.setData(data)
        adapter?.notifyDataSetChanged()
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the host loading view is hidden each time the fragment returns.
        hideLoadingView()
    }

    override fun onFragmentVisible() {
        super.onFragmentVisible()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun hideLoadingView() {
        (activity as HomeActivity).showFragmentLoadingView(false)
    }

}
