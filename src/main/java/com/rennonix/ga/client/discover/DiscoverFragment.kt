package com.rennonix.ga.client.discover

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.dorratro.tt.viewmodel.activity.ActivityViewModel
import com.dorratro.tt.viewmodel.parentmodel.ParentGuideModelViewModel
import com.dorratro.tt.viewmodel.svrConfig.SvrConfigViewModel
import com.rennonix.ga.R
import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.client.common.app.toolbar.fragment.BaseToolbarFragment
import com.rennonix.ga.client.discover.view.MallView
import com.rennonix.ga.client.home.HomeActivity
import unnamed.ActivityInfoObserver
import unnamed.DiscoverContentCallback
import unnamed.DiscoverEventHandler
import unnamed.DiscoverPageItem
import unnamed.FakeContainerController
import unnamed.FindFriendClickListener
import unnamed.GameAdvertView
import unnamed.GameCenterClickListener
import unnamed.GameCircleClickListener
import unnamed.GameSearchClickListener
import unnamed.ManagerProxy
import unnamed.NearbyPeopleClickListener
import unnamed.NormalTitleBar
import unnamed.ParentGuideModelViewModelInitializer
import unnamed.ParentGuideObserver
import unnamed.RaidRichesView
import unnamed.TitleBarHost
import unnamed.UnreadMessageObserver

class DiscoverFragment : BaseToolbarFragment() {

    internal lateinit var raidRichesView: RaidRichesView
    private lateinit var gameAdvertView: GameAdvertView

    private var mallView: MallView? = null

    lateinit var mContext: Context

    /**
     * Stays null until initViews runs, so lifecycle callbacks reach it through safe calls.
     */
    internal var fakeContainerController: FakeContainerController? = null

    private lateinit var activityViewModel: ActivityViewModel
    private lateinit var svrConfigViewModel: SvrConfigViewModel

    private val tag = DiscoverFragment::class.simpleName

    private val cachedItems = ArrayList<DiscoverPageItem>()

    private val parentGuideModelViewModel: ParentGuideModelViewModel by lazy(ParentGuideModelViewModelInitializer(this))

    override fun createTitleBar(activity: FragmentActivity): TitleBarHost {
        return NormalTitleBar(activity)
    }

    override fun setupTitleBar(titleBar: TitleBarHost) {
        setupTitleBar(titleBar as NormalTitleBar)
    }

    private fun setupTitleBar(titleBar: NormalTitleBar) {
        titleBar.setTitle(getString(R.string.home_discover))
    }

    /**
     * Returns the context captured in onAttach. Calling it before the first attach throws
     * UninitializedPropertyAccessException.
     */
    fun getNonNullContext(): Context {
        return mContext
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_discover, container, false)
    }

    /**
     * initViewModels must run before initViews. initViews passes both view models to
     * RaidRichesView and MallView, and it calls updateGameCenterVisibility, which reads
     * svrConfigViewModel.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModels()
        initViews()
        observeUnreadMessages()
    }

    private fun initViewModels() {
        activityViewModel = ViewModelProviders.of(this, getViewModelFactory()).get(ActivityViewModel::class.java)
        svrConfigViewModel = ViewModelProviders.of(this, getViewModelFactory()).get(SvrConfigViewModel::class.java)
        // Every new server config map re-applies the game center visibility.
        svrConfigViewModel.getSvrConfigMap().observe(this, Observer {
            updateGameCenterVisibility()
        })
        activityViewModel.getActivityInfo().observe(this, ActivityInfoObserver(this))
        parentGuideModelViewModel.getParentGuideData().observe(this, ParentGuideObserver(this))
        // Observers are attached before the request, so the response reaches ParentGuideObserver.
        parentGuideModelViewModel.requestParentGuideData()
    }


    /**
     * Runs after onViewCreated, so the views built in initViews exist when the content request is
     * made.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requestDiscoverContent()
    }

    internal fun requestDiscoverContent() {
        ManagerProxy.getGameManager().requestDiscoverPageContent(DiscoverContentCallback(this, getOwner()))
    }

    private fun initViews() {
        raidRichesView = RaidRichesView(view!!.findViewById<LinearLayout>(R.id.raid_rich_layout), mContext, svrConfigViewModel, activityViewModel, parentGuideModelViewModel)

        gameAdvertView = GameAdvertView(view!!.findViewById<LinearLayout>(R.id.game_layout), requireActivity())

        mallView = MallView(requireActivity(), view!!.findViewById<LinearLayout>(R.id.v_tt_mall), activityViewModel)

        updateGameCenterVisibility()

        view!!.findViewById<TextView>(R.id.n_search_text).hint = ManagerProxy.getGameManager().getGameSearchDefaultName()

        view!!.findViewById<FrameLayout>(R.id.n_search_layout).setOnClickListener(GameSearchClickListener(this))

        view!!.findViewById<RelativeLayout>(R.id.findFriend).setOnClickListener(FindFriendClickListener(this))

        view!!.findViewById<RelativeLayout>(R.id.nearbyPeople).setOnClickListener(NearbyPeopleClickListener(this))


        fakeContainerController = FakeContainerController(view!!.findViewById<RelativeLayout>(R.id.fakeContainer))
    }

    /**
     * Shows or hides the game center entry, game layout and search container together. The game
     * center click listener is only attached when the feature is enabled; the game circle listener
     * is attached either way. This runs from initViews and on every config change.
     */
    private fun updateGameCenterVisibility() {
        if (!svrConfigViewModel.isGameCenterEnabled()) {
            view!!.findViewById<RelativeLayout>(R.id.discover_game_center).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.game_layout).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.n_search_container).visibility = View.GONE
        } else {
            view!!.findViewById<RelativeLayout>(R.id.discover_game_center).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.game_layout).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.n_search_container).visibility = View.VISIBLE
            view!!.findViewById<RelativeLayout>(R.id.discover_game_center).setOnClickListener(GameCenterClickListener(this))
        }
        view!!.findViewById<RelativeLayout>(R.id.game_circle_layout).setOnClickListener(GameCircleClickListener(this))
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.d(tag, "isHidden %b", hidden)
    }

    /**
     * gameAdvertView is assigned in initViews, and onResume comes after onViewCreated.
     */
    override fun onResume() {
        super.onResume()
        gameAdvertView.onResume()
        refreshGameCircleTitle()
        hideLoadingView()
        fakeContainerController?.onResume()
    }

    override fun onPause() {
        super.onPause()
        fakeContainerController?.onPause()
    }

    override fun addEvents() {
        super.addEvents()
        gameAdvertView.registerEvents(this)
        EventCenter.addHandlerWithSource(this, eventHandler)
    }

    private fun observeUnreadMessages() {
        ManagerProxy.getMessageManager().getUnreadMessageCount().observe(this, UnreadMessageObserver(this))
    }

    internal fun refreshGameCircleTitle() {
        view!!.findViewById<TextView>(R.id.game_circle_title).text = getGameCircleTitle()
        view!!.findViewById<TextView>(R.id.game_circle_sub_title).text = getGameCircleSubTitle()
    }

    /**
     * Uses the title from discover item detail 2. If that title is null or empty, it falls back to
     * the string resource; TextUtils.isEmpty treats null as empty.
     */
    private fun getGameCircleTitle(): CharSequence {
        var title = ManagerProxy.getGameManager().getDiscoverItemDetail(2).title
        if (!TextUtils.isEmpty(title)) {
            return title
        }
        return getString(R.string.game_circle_title)
    }

    /**
     * Uses the same fallback rule as the title, applied to the subtitle.
     */
    private fun getGameCircleSubTitle(): CharSequence {
        var subTitle = ManagerProxy.getGameManager().getDiscoverItemDetail(2).subTitle
        if (!TextUtils.isEmpty(subTitle)) {
            return subTitle
        }
        return getString(R.string.game_circle_sub_title)
    }

    /**
     * Created when the fragment is constructed, so it already exists by the time addEvents
     * registers it.
     */
    private val eventHandler = DiscoverEventHandler(this)

    /**
     * Only HomeActivity provides the loading view; any other host skips this step.
     */
    private fun hideLoadingView() {
        if (activity is HomeActivity) {
            (activity as HomeActivity).showFragmentLoadingView(false)
        }
    }

    override fun isToolbarEnabled(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
