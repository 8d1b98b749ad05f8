package com.rennonix.ga.client.channel.home

import android.os.Bundle
import android.support.annotation.DrawableRes
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.dorratro.tt.activity.InjectActivity
import com.dorratro.tt.viewmodel.guild.MyGuildInfoViewModel
import com.rennonix.ga.R
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.base.util.ResourceHelper
import com.rennonix.ga.client.common.app.toolbar.fragment.TabTitleBarWithIStyleFragment
import com.rennonix.ga.client.floatwindow.sdk.compatibility.FloatWinSettings
import com.rennonix.ga.client.gameroom.GameRoomFragment
import com.rennonix.ga.client.guildhall.GuildHallFragment
import com.rennonix.ga.client.guildhall.viewmodel.GameRoomDataUpdateViewModel
import com.rennonix.ga.client.guildhall.viewmodel.GuildHallDateUpdateViewModel
import com.rennonix.ga.client.home.HomeActivity

import unnamed.Refreshable
import android.arch.lifecycle.ViewModelProviders
import unnamed.GangUpPagerAdapter
import unnamed.TabAllKnowPresentAndMsgView
import unnamed.GangUpTabSelectedListener
import unnamed.LeftIconClickListener
import unnamed.RightIconClickListener
import unnamed.MyGuildInfoLazyFactory
import unnamed.QuickMatchObserver
import unnamed.QuickMatchState
import unnamed.KeyboardUtil
import unnamed.TitleBar
import unnamed.TabLayoutHost
import unnamed.dimen
import unnamed.isActive
import unnamed.TabStateProvider
import unnamed.ChannelJoiner
import unnamed.PhoneVerifyHelper
import unnamed.ManagerProxy
import unnamed.ChannelAnalytics
import unnamed.ChannelStats

class GangUpTabFragment : TabTitleBarWithIStyleFragment(), Refreshable {
    private lateinit var viewPager: ViewPager
    private lateinit var adapter: GangUpPagerAdapter
    private var leftIcon: ImageView? = null
    private var rightIcon: ImageView? = null
    private lateinit var presentAndMsgView: TabAllKnowPresentAndMsgView
    private var guildHallTabEnabled: Boolean = false

    internal var currentTab: Int = 0
    private val titles = listOf(ResourceHelper.getString(R.string.editor_guahall_voiceroom_tab_title),
            ResourceHelper.getString(R.string.start_desc_guidtitle))

    /**
     * Order must match titles: index 0 is GameRoomFragment and index 1 is GuildHallFragment.
     * currentTab, rightIconRes, performRightIconAction and setTabEnabled(1, ...) all rely on these
     * positions.
     */
    private val fragments: List<Fragment> = listOf(GameRoomFragment(), GuildHallFragment())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.frag_gangup_tab_home, container, false)
        viewPager = view.findViewById(R.id.gang_up_view_pager)
        adapter = GangUpPagerAdapter(childFragmentManager, fragments, titles)
        viewPager.adapter = adapter
        // currentTab outlives the view, so a recreated ViewPager reopens on the last selected tab
        // instead of page 0.
        viewPager.currentItem = currentTab
        presentAndMsgView = TabAllKnowPresentAndMsgView(baseActivity, this, view)
        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        QuickMatchState.getStateLiveData().observe(this, QuickMatchObserver(this))
    }

    override fun onResume() {
        super.onResume()
        refreshLeftIcon()
        refreshRightIcon()
        presentAndMsgView.show()
        hideHomeLoading()
        // Refreshing stays on while resumed and is turned off again in onPause.
        setDataRefreshing(true)
    }

    private fun hideHomeLoading() {
        if (activity is HomeActivity) {
            (activity as HomeActivity).showFragmentLoadingView(false)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            presentAndMsgView.hide()
        } else {
            refreshLeftIcon()
            presentAndMsgView.show()
        }
        // The flag is the hidden state itself: true when the tab is hidden, false when it is shown
        // again.
        setDataLoading(hidden)
    }

    override fun onPause() {
        super.onPause()
        presentAndMsgView.hide()
        setDataRefreshing(false)
    }

    private fun setDataLoading(b: Boolean) {
        // Only the current tab's view model gets the flag; the other tab's live data keeps its
        // last value. currentTab must be 0 or 1 or this index throws.
        val currentFragment = adapter.fragments[currentTab]
        if (currentFragment is GameRoomFragment) {
            val host = requireActivity()
            val factory = (host as? InjectActivity)?.factory
            // Use the InjectActivity factory when present, else the default provider. Both are
            // scoped to the host activity, so fragments on that activity share the same view model
            // instance.
            val viewModelProvider = if (factory != null) {
                ViewModelProviders.of(host, factory)
            } else {
                ViewModelProviders.of(host)
            }
            viewModelProvider.get(GameRoomDataUpdateViewModel::class.java).contentUpdateLiveData.value = b
        } else if (currentFragment is GuildHallFragment) {
            val host = requireActivity()
            val factory = (host as? InjectActivity)?.factory
            val viewModelProvider = if (factory != null) {
                ViewModelProviders.of(host, factory)
            } else {
                ViewModelProviders.of(host)
            }
            viewModelProvider.get(GuildHallDateUpdateViewModel::class.java).contentUpdateLiveData.value = b
        }
    }

    private fun setDataRefreshing(b: Boolean) {
        val currentFragment = adapter.fragments[currentTab]
        if (currentFragment is GameRoomFragment) {
            val host = requireActivity()
            val factory = (host as? InjectActivity)?.factory
            val viewModelProvider = if (factory != null) {
                ViewModelProviders.of(host, factory)
            } else {
                ViewModelProviders.of(host)
            }
            viewModelProvider.get(GameRoomDataUpdateViewModel::class.java).dataRefreshLiveData.value = b
        } else if (currentFragment is GuildHallFragment) {
            val host = requireActivity()
            val factory = (host as? InjectActivity)?.factory
            val viewModelProvider = if (factory != null) {
                ViewModelProviders.of(host, factory)
            } else {
                ViewModelProviders.of(host)
            }
            viewModelProvider.get(GuildHallDateUpdateViewModel::class.java).dataRefreshLiveData.value = b
        }
    }

    /**
     * The icons must be created before addView, since both start null. setViewPager needs
     * onCreateView to have run, or the lateinit viewPager throws.
     */
    override fun setupTitleBar(titleBar: TitleBar) {
        initLeftIcon()
        initRightIcon()
        titleBar.getToolbar().addView(leftIcon)
        titleBar.getToolbar().addView(rightIcon)
        titleBar.initTitle()
        titleBar.setViewPager(viewPager)
        titleBar.setupTabLayoutMode()
        // Fixed tab bar height of 63dp, converted to pixels for the current screen.
        titleBar.setHeight(KeyboardUtil.dpToPx(context, 63f))
        titleBar.setupBackground()
        setupTabLayout(titleBar)
        titleBar.addOnTabSelectedListener(GangUpTabSelectedListener(this))
    }

    override fun onResumeVisible() {
        super.onResumeVisible()
        presentAndMsgView.attach(this)
    }

    private fun initLeftIcon() {
        leftIcon = ImageView(context)
        val iconSize = dimen(R.dimen.tab_title_bar_icon_size)
        val layoutParams = Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, iconSize)
        leftIcon?.setPadding(KeyboardUtil.dpToPxInt(context, 16), 0, 0, 0)
        layoutParams.gravity = Gravity.START
        leftIcon?.layoutParams = layoutParams
        leftIcon?.setOnClickListener(LeftIconClickListener(this))
        refreshLeftIcon()
    }

    /**
     * When the float window is already on, this opens its settings instead of turning it off; it
     * only ever turns the setting on. The icon is then redrawn to match.
     */
    internal fun toggleFloatWindow() {
        if (FloatWinSettings.getInstance().isFloatWindowEnabled) {
            PhoneVerifyHelper.openFloatWindowSettings(activity)
        } else {
            FloatWinSettings.getInstance().setFloatWindowEnabled(true)
            KeyboardUtil.showToastShort(context, R.string.floating_window_open_toast)
        }
        refreshLeftIcon()
    }

    private fun refreshLeftIcon() {
        // Does nothing until initLeftIcon has created the view.
        leftIcon?.setImageResource(floatWindowIconRes)
    }

    @get:DrawableRes
    private val floatWindowIconRes: Int
        get() = if (FloatWinSettings.getInstance().isFloatWindowEnabled) {
            R.drawable.home_tab_menu_float_window_open
        } else {
            R.drawable.home_tab_menu_float_window_close
        }

    private val myGuildInfoViewModel: MyGuildInfoViewModel by lazy(MyGuildInfoLazyFactory(this))

    private fun initRightIcon() {
        rightIcon = ImageView(context)
        val iconSize = dimen(R.dimen.tab_title_bar_icon_size)
        val layoutParams = Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, iconSize)
        rightIcon?.setPadding(0, 0, resources.getDimension(R.dimen.view_size_16dp).toInt(), 0)
        layoutParams.gravity = Gravity.END
        rightIcon?.layoutParams = layoutParams
        rightIcon?.setOnClickListener(RightIconClickListener(this))
        refreshRightIcon()
    }

    internal fun refreshRightIcon() {
        rightIcon?.setImageResource(rightIconRes)
    }

    @get:DrawableRes
    private val rightIconRes: Int
        get() = when (currentTab) {
            0 -> R.drawable.mine_game_add
            1 -> {
                // touching the delegate creates the view model before the owner check
                myGuildInfoViewModel
                if (MyGuildInfoViewModel.isGuildOwner()) {
                    R.drawable.ic_help_open
                } else {
                    R.drawable.ic_add_btn
                }
            }
            else -> R.drawable.mine_game_add
        }

    private fun setupTabLayout(tabLayout: TabLayoutHost) {
        // Read once per title bar setup; later changes to the provider are not picked up until
        // setup runs again.
        guildHallTabEnabled = TabStateProvider.isGuildHallTabEnabled()
        tabLayout.setTabEnabled(1, guildHallTabEnabled)
    }

    internal fun performRightIconAction() {
        // 右键点击按钮
        when (currentTab) {
            0 -> openMyChannel()
            1 -> {
                // touching the delegate creates the view model before the owner check
                myGuildInfoViewModel
                if (MyGuildInfoViewModel.isGuildOwner()) {
                    ChannelAnalytics.track(activity, "guild_guide_pv", "")
                    ChannelStats.report("64000159")
                    PhoneVerifyHelper.openWebPage(context,
                            "https://app.vendor.example/marketing/classs/index.html?pageId=7147")
                } else {
                    PhoneVerifyHelper.openCreateGuild(context)
                    ChannelAnalytics.track(activity, "create_guild_pv", "")
                    ChannelStats.report("64000157")
                }
            }
        }
    }

    fun setViewPagerItem(pos: Int) {
        // Only moves the pager when the position differs from the current one.
        if (viewPager.currentItem != pos) viewPager.currentItem = pos
    }

    private fun openMyChannel() {
        val myChannel = ManagerProxy.getUserChannelManager().myChannel
        // A null channel means it is not loaded yet. The toast is shown and a reload is requested,
        // but this tap never joins and nothing here retries.
        if (myChannel != null) {
            Log.i(logTag, "myChannel channelId = ${myChannel.channelId}")
            ChannelJoiner.joinChannel(requireActivity(),
                    myChannel.channelId, myChannel.displayId)
        } else {
            toast(getString(R.string.my_personal_channel_room_is_initializing))
            ManagerProxy.getUserChannelManager().requestMyAdminChannelList(null)
        }
    }

    override fun refresh() {
        // Only forwarded while active, and only if the visible page implements Refreshable;
        // otherwise nothing happens.
        if (isActive) {
            ((adapter.currentFragment) as? Refreshable)?.refresh()
        }
    }

    override fun isEventSource() = true

    override fun isExposureTracked() = true
}
