package com.rennonix.ga.client.channel.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.support.v4.view.ViewPager

import android.arch.lifecycle.ViewModelProviders
import com.dorratro.tt.activity.InjectActivity
import com.dorratro.tt.viewmodel.happycity.HappyCityViewModel
import com.dorratro.tt.viewmodel.svrConfig.SvrConfigViewModel
import com.rennonix.ga.R
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.client.channel.entertainment.viewmodel.EntertainmentDataUpdateViewModel
import com.rennonix.ga.client.channel.entertainment.viewmodel.EntertainmentFutureViewModel
import com.rennonix.ga.client.common.app.toolbar.fragment.TabTitleBarWithIStyleFragment
import com.rennonix.ga.plugin.ITTPlugin
import com.rennonix.ga.plugin.TTApiDelegate

import unnamed.ChannelJoiner
import unnamed.EntertainmentPagerAdapter
import unnamed.FeatureGate
import unnamed.HappyCityObserver
import unnamed.KeyboardUtil
import unnamed.ManagerProxy
import unnamed.PresentAndMsgView
import unnamed.TabMenuItem
import unnamed.TabPage
import unnamed.TabSelectedListener
import unnamed.TabSwitchConsumer
import unnamed.TitleBar
import unnamed.TitleBarHost
import unnamed.ViewUtil

class EntertainmentTabFragment : TabTitleBarWithIStyleFragment(), TabPage {

    private var viewPager: ViewPager? = null
    private var pagerAdapter: EntertainmentPagerAdapter? = null
    private lateinit var presentAndMsgView: PresentAndMsgView
    private lateinit var happyCityViewModel: HappyCityViewModel
    private lateinit var svrConfigViewModel: SvrConfigViewModel
    private var quickMatchEnterState = true

    override fun initTitleBar(titleBarHost: TitleBarHost) {
        configureTitleBar(titleBarHost as TitleBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_channel_tab_entertainment, container, false)
        initViewModels()
        viewPager = root.findViewById<View>(R.id.entertainment_pager) as ViewPager
        // initViewModels must run first, because svrConfigViewModel is read here. Server-config
        // readiness is passed to the adapter once, at construction.
        pagerAdapter = EntertainmentPagerAdapter(childFragmentManager, svrConfigViewModel.isSvrConfigReady())
        pagerAdapter?.setSelectCallback(TabSwitchConsumer(this))
        viewPager?.setAdapter(pagerAdapter)
        presentAndMsgView = PresentAndMsgView(getBaseActivity(), this, root)
        return root
    }

    private fun initViewModels() {
        val host = requireActivity()
        // Uses the fragment's factory if there is one, else the host activity's injected factory,
        // else the default provider. Either way the view models are activity-scoped and shared
        // with other fragments of the same activity.
        val factory = getViewModelFactory()
            ?: (host as? InjectActivity)?.factory
        happyCityViewModel = (factory?.let {
            ViewModelProviders.of(host, it)
        } ?: ViewModelProviders.of(host)).get(HappyCityViewModel::class.java)
        val svrConfigHost = requireActivity()
        val svrConfigFactory = getViewModelFactory()
            ?: (svrConfigHost as? InjectActivity)?.factory
        svrConfigViewModel = (svrConfigFactory?.let {
            ViewModelProviders.of(svrConfigHost, it)
        } ?: ViewModelProviders.of(svrConfigHost)).get(SvrConfigViewModel::class.java)
    }

    private fun configureTitleBar(titleBar: TitleBar) {
        if (!svrConfigViewModel.isSvrConfigReady()) {
            titleBar.hideLeftView()
        }
        titleBar.setTitleBarHeight(KeyboardUtil.dp2px(context, 63.0f))
        titleBar.bindViewPager(viewPager)
        titleBar.showTabs()
        titleBar.setTitleBarBackground(R.drawable.entertainment_title_bar)
        titleBar.showTitleBarDivider()
        observeHappyCity(titleBar)
        titleBar.addTabSelectedListener(TabSelectedListener(this))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        quickMatchEnterState = ManagerProxy.getGameConfig().quickMatchEnterState
    }

    override fun onMenuItemClick(position: Int, currentItem: TabMenuItem, targetView: View) {
        // If the pager is already on the user's own tab, the click goes to plugin 11 and nothing
        // else happens. Otherwise the user's own channel is joined.
        if (viewPager != null && viewPager!!.currentItem == myTabIndex) {
            val suspensionEntry = TTApiDelegate.getPlugin(11)
            if (suspensionEntry != null) {
                val pluginInfo: ITTPlugin? = suspensionEntry.plugin
                if (pluginInfo != null) {
                    pluginInfo.callPlugin(106, null)
                }
            }
            return
        }
        val channelMgr = ManagerProxy.getUserChannelManager()

        val channel = channelMgr.myChannel
        if (channel != null) {
            Log.i(getMyTag(), "myChannel channelId = " + channel.channelId)
            ChannelJoiner.join(requireActivity(), channel.channelId, channel.displayId)
            return
        }
        // With no channel loaded yet, this click joins nothing. It only requests the admin channel
        // list, with a null callback.
        toast(getString(R.string.my_personal_channel_room_is_initializing))
        ManagerProxy.getUserChannelManager().requestMyAdminChannelList(null)
    }

    override fun attachPresentAndMsgView() {
        super.attachPresentAndMsgView()
        presentAndMsgView.attach(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        pagerAdapter?.setSelectCallback(null)
    }

    override fun onResume() {
        super.onResume()
        if (viewPager != null) {
            // Restores the page from the stored selectedUid. The page is assigned only when it
            // differs, so no redundant page change is triggered.
            if (viewPager!!.currentItem != currentTabIndex) {
                viewPager!!.currentItem  = currentTabIndex
            }
            if (currentTabIndex == myTabIndex) {
                (getTitleBar() as TitleBar).setTitleBarBackground(R.drawable.entertainment_title_bar_mine)
            } else {
                (getTitleBar() as TitleBar).setTitleBarBackground(R.drawable.entertainment_title_bar)
            }
        }

        // The present/message view is shown only on the other tab, and it is hidden again in
        // onPause.
        if (currentTabIndex == otherTabIndex) {
            presentAndMsgView.show()
        }
    }

    override fun onPause() {
        super.onPause()
        hidePresentAndMsgView()
    }

    private fun hidePresentAndMsgView() {
        presentAndMsgView.hide()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // selectedUid lives in the companion object and outlives this view. Resetting it to 0
        // makes a recreated view start on otherTabIndex for any nonzero logged-in uid.
        selectedUid = 0
    }


    private fun observeHappyCity(titleBar: TitleBar?) {
        if (FeatureGate.isEnabled()) {
            // When the gate is on, follow-live uids are not observed. When it is off, they are
            // observed for this fragment's lifecycle and then refreshed.
            if (viewPager != null && viewPager!!.currentItem == otherTabIndex) {
                titleBar?.selectTab(myTabIndex, true)
            } else {
                FeatureGate.redirectToDefault()
            }
        } else {
            happyCityViewModel.followLiveUids.observe(this, HappyCityObserver(this, titleBar))
            happyCityViewModel.refreshFollowLiveUids()
        }
        titleBar?.setTitleBarBackground(R.drawable.entertainment_title_bar_mine)
    }

    fun setCurrentPage(index: Int) {
        val pager = viewPager ?: return
        if (pager.currentItem != index) {
            pager.currentItem = index
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (viewPager != null && viewPager!!.currentItem == otherTabIndex) {
            if (hidden) {
                hidePresentAndMsgView()
            } else {
                presentAndMsgView.show()
            }
        }
        // futureChanged mirrors every visibility change. dataUpdated is set only when the fragment
        // becomes visible.
        ViewModelProviders.of(getBaseActivity()).get(EntertainmentFutureViewModel::class.java).futureChanged.value = hidden
        if (!hidden) {
            ViewModelProviders.of(getBaseActivity()).get(EntertainmentDataUpdateViewModel::class.java).dataUpdated.value = java.lang.Boolean.TRUE
        }
    }

    override fun refreshCurrentChild() {
        // Refreshes only while shown, and only if the current child is itself a TabPage.
        if (ViewUtil.isShown(this)) {
            val fragment = pagerAdapter?.currentFragment
            if (fragment is TabPage) {
                fragment.refreshCurrentChild()
            }
        }
    }

    override fun isCacheEnabled(): Boolean {
        return true
    }

    override fun isStatisticsEnabled(): Boolean {
        return true
    }

    companion object {
        private var selectedUid = 0
        val otherTabIndex = 0
        var myTabIndex = 1

        // The user's own tab is current while the selected uid is the logged-in user's uid.
        private val currentTabIndex: Int
            get() = if (selectedUid == ManagerProxy.getUserManager().myUid) {
                myTabIndex
            } else {
                otherTabIndex
            }

        fun setSelectedUid(position: Int) {
            // The own-tab position is stored as the user's uid. Any other position is stored as
            // is.
            selectedUid = if (position == myTabIndex) ManagerProxy.getUserManager().myUid else position
        }
    }
}
