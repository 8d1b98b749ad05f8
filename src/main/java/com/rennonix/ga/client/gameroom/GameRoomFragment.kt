package com.rennonix.ga.client.gameroom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.dorratro.tt.activity.InjectActivity
import com.dorratro.tt.viewmodel.guild.MyGuildInfoViewModel
import com.rennonix.ga.R
import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.base.util.ListUtils
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.client.channel.home.info.ChannelGameCardInfo
import com.rennonix.ga.client.channel.home.info.ChannelGuildRoomInfo
import com.rennonix.ga.client.channel.home.info.ChannelNoGuildRoomInfo
import com.rennonix.ga.client.channel.viewmodel.GameRoomInGuildViewModel
import com.rennonix.ga.client.common.app.BaseFragment
import com.rennonix.ga.client.guild.recommend.GuildRecommendDialogFragment
import com.rennonix.ga.client.guild.viewmodel.GuildDismissViewModel
import com.rennonix.ga.client.guildhall.viewmodel.GameRoomDataUpdateViewModel
import com.rennonix.ga.client.widget.base.MultiSwipeRefreshLayout
import com.rennonix.ga.client.widget.base.dialog.AlertDialogFragment
import com.rennonix.ga.client.widget.summer.progress.HandleProgressView
import com.rennonix.ga.plugin.channel.ChannelInfo
import unnamed.ChannelCardListCallback
import unnamed.ChannelEnterHelper
import unnamed.ChannelEventHandler
import unnamed.ChannelGameCardBinder
import unnamed.ChannelJoiner
import unnamed.CollectionListCallback
import unnamed.FrequentCollectionListCallback
import unnamed.GameRoomEmptyBinder
import unnamed.GameRoomEmptyItem
import unnamed.GameRoomHeaderBinder
import unnamed.GameRoomHeaderItem
import unnamed.GameRoomHeaderListener
import unnamed.GameRoomInfo
import unnamed.GameRoomLoadMoreListener
import unnamed.GameRoomMoreBinder
import unnamed.GameRoomMoreClickListener
import unnamed.GameRoomMoreItem
import unnamed.GameRoomView
import unnamed.GuildBaseInfoCallback
import unnamed.GuildDismissDialogListener
import unnamed.GuildEventHandler
import unnamed.GuildRoomClickListener
import unnamed.GuildRoomItemBinder
import unnamed.LifecycleCallback
import unnamed.ManagerProxy
import unnamed.MyAdminChannelListCallback
import unnamed.NoGuildRoomBinder
import unnamed.NoGuildRoomClickListener
import android.arch.lifecycle.Observer
import unnamed.PageTrackable
import unnamed.QuickMatchItem
import unnamed.QuickMatchState
import unnamed.QuickMatchView
import unnamed.RefreshGuideHelper
import unnamed.TTDataListPresenter
import unnamed.TTDataListPresenterImpl
import unnamed.TTDataListView
import android.arch.lifecycle.ViewModelProviders

class GameRoomFragment : BaseFragment(), PageTrackable {


  private lateinit var swipeRefreshLayout: MultiSwipeRefreshLayout
  private lateinit var recyclerView: TTDataListView
  private lateinit var dataPresenter: TTDataListPresenter

  private val dataList = mutableListOf<Any>()
  private lateinit var quickMatchView: QuickMatchView
  internal lateinit var gameRoomView: GameRoomView
  private lateinit var refreshGuideView: RefreshGuideHelper
  private lateinit var guildRoomView: GuildRoomItemBinder

  private var firstLoad = true
  /**
   * Starts at 0, so the first unforced check is always stale.
   */
  private var lastRequestTime: Long = 0
  private var dialog: AlertDialogFragment? = null
  private var viewCache: HashMap<Int, View?>? = null

  private val guildDismissViewModel: GuildDismissViewModel by lazy {
    GuildDismissViewModel()
  }

  private val myGuildInfoViewModel: MyGuildInfoViewModel by lazy {
    MyGuildInfoViewModel()
  }

  private val myChannelListCallback = MyAdminChannelListCallback(this, this)

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_game_room, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initViews(view)
    observeGuildRoom()
    loadData(false)
    QuickMatchState.state().observe(viewLifecycleOwner, Observer {
      onQuickMatchStateChanged()
    })

    // guild dismiss success
    guildDismissViewModel.bindLifecycle(this)
    guildDismissViewModel.dismissMessageLiveData().observe(viewLifecycleOwner, Observer {
      showDialog(it)
    })

    // Fragment scope: the injected factory is used when present, otherwise the default provider.
    val gameRoomInGuildViewModel: GameRoomInGuildViewModel = getFactory()?.let {
      ViewModelProviders.of(this, it).get(GameRoomInGuildViewModel::class.java)
    } ?: run {
      ViewModelProviders.of(this).get(GameRoomInGuildViewModel::class.java)
    }

    gameRoomInGuildViewModel.getGuildRoomLiveData().observe(viewLifecycleOwner, Observer {
      notifyGuildRoomChanged()
    })
  }

  private fun observeGuildRoom() {
    myGuildInfoViewModel.getMyGuildInfoLiveData().observe(viewLifecycleOwner, Observer {
      bindData()
    })
  }

  private fun showDialog(msg: String?) {
    // Any dialog still open is dismissed first, so only one dismissal message shows at a time.
    dialog?.dismiss()
    dialog = AlertDialogFragment.newInstance(getString(R.string.tip), msg)
    dialog?.setCanceledOnTouchOutside(false)
    dialog?.setPositiveButtonText(getString(R.string.btn_ok))
    dialog?.setPositiveButtonListener(View.OnClickListener { dialog?.dismiss() })
    dialog?.setOnDialogDismissListener(GuildDismissDialogListener(this))
    dialog?.let {
      it.show(fragmentManager, "")
    }
  }

  private fun initViews(view: View) {
    quickMatchView = QuickMatchView(getBaseActivity()) { bindData() }
    gameRoomView = GameRoomView(getBaseActivity()) { bindData() }
    guildRoomView = GuildRoomItemBinder()
    guildRoomView.setListener(GuildRoomClickListener(this))

    initSwipeRefresh(view)
    bindRecyclerView(view)

    val fl = findCachedViewById(R.id.refreshLayout) as FrameLayout
    refreshGuideView = RefreshGuideHelper(fl, findCachedViewById(R.id.refresh_guide) as ImageView)

    loadGameRoomViewModels()
  }

  private fun loadGameRoomViewModels() {
    val activity = requireActivity()
    // Activity scope shares this ViewModel with other fragments of the same activity. Both lookups
    // ask for the same class from the same store, so they return the same instance.
    val gameRoomDataUpdateViewModel: GameRoomDataUpdateViewModel = (activity as? InjectActivity)?.getFactory()?.let {
      ViewModelProviders.of(activity, it).get(GameRoomDataUpdateViewModel::class.java)
    } ?: run {
      ViewModelProviders.of(activity).get(GameRoomDataUpdateViewModel::class.java)
    }
    gameRoomDataUpdateViewModel.getRefreshLiveData().observe(viewLifecycleOwner, Observer {
      // Only a true value triggers a reload. A false or null emission is ignored.
      if (it == true) {
        loadData(true)
      }
    })

    val gameRoomDataPageUpdateViewModel: GameRoomDataUpdateViewModel = (activity as? InjectActivity)?.getFactory()?.let {
      ViewModelProviders.of(activity, it).get(GameRoomDataUpdateViewModel::class.java)
    } ?: run {
      ViewModelProviders.of(activity).get(GameRoomDataUpdateViewModel::class.java)
    }

    gameRoomDataPageUpdateViewModel.getCardRefreshLiveData().observe(viewLifecycleOwner, Observer {
      // Any emission forces a card refresh, whatever its value.
      refreshCards(true)
    })
  }

  private fun loadData(forceRefresh: Boolean) {
    checkMyChannel()
    quickMatchView.refresh()
    loadGuildInfo(forceRefresh)
    refreshCards(forceRefresh)
    checkCollections()
    // No callback is passed, so the result is not handled here.
    ManagerProxy.getChannelManager().requestChannelTagListFrequency(null)
  }

  private fun loadGuildInfo(forceRefresh: Boolean) {
    if (!isStale(forceRefresh, lastRequestTime)) {
      return
    }

    // Non-owners return before the timestamp is touched, so becoming owner lets the next load
    // fetch at once.
    if (!myGuildInfoViewModel.isGuildOwner()) {
      return
    }

    // The timestamp is set before the request is sent, so a failed request still holds off the
    // next unforced one for ten minutes.
    lastRequestTime = System.currentTimeMillis()
    val callback = LifecycleCallback<ChannelInfo>()
    callback.onSuccess { notifyGuildRoomChanged() }
        .onFailure { _, _ -> notifyGuildRoomChanged() }
        .bindLifecycle(this)
    val myGuildChannelId = ManagerProxy.getGuildManager().myGuildChannelId
    // A channel id of zero or less means the guild channel is not known yet, so the guild base
    // info is fetched instead of the channel detail.
    if (myGuildChannelId <= 0) {
      val guildManager = ManagerProxy.getGuildManager()
      guildManager.getGuildBaseInfo(myGuildInfoViewModel.getMyGuildId(), GuildBaseInfoCallback(this, callback, this))
      return
    }
    ManagerProxy.getChannelManager().requestChannelDetailInfo(myGuildChannelId, callback)
  }

  // Stale once ten minutes have passed since the last request
  private fun isStale(forceRefresh: Boolean, lastRequestTime: Long) =
          forceRefresh || System.currentTimeMillis() - lastRequestTime > 600000L

  private fun notifyGuildRoomChanged() {
    var index = 2
    // Slot 2 is only a guess: rows are header, optional quick match, then the guild room row, so
    // without quick match the guild room sits at 1 and the search finds it. Non-owners get
    // ChannelNoGuildRoomInfo instead, so the index is -1 and nothing is notified.
    if (dataList.size <= 2 || dataList[2] !is ChannelGuildRoomInfo) {
      index = dataList.indexOfFirst { it is ChannelGuildRoomInfo }
    }
    if (index >= 0) {
      dataPresenter.notifyItemChanged(dataList, index)
    }
  }

  internal fun enterMyChannel() {
    val myChannel: ChannelInfo? = ManagerProxy.getUserChannelManager().myChannel
    if (null != myChannel) {
      Log.i(getLogTag(), "myChannel channelId = " + myChannel.channelId)
      ChannelEnterHelper.enterChannel(requireActivity(), myChannel.channelId, myChannel.displayId, true, 3)
    } else {
      toast(R.string.my_personal_channel_room_is_initializing)
      ManagerProxy.getUserChannelManager().requestMyAdminChannelList(null)
    }
  }

  /**
   * 检查我的频道列表
   */
  private fun checkMyChannel() {
    val channelManager = ManagerProxy.getUserChannelManager()
    // The progress view is shown only when no channel list is cached. The callback is expected to
    // end it.
    if (ListUtils.isEmpty(channelManager.myChannelList)) {
      (findCachedViewById(R.id.v_progress) as HandleProgressView).showProgress()
      ManagerProxy.getUserChannelManager().requestMyAdminChannelList(myChannelListCallback)
    }
  }

  /**
   * 刷新卡片列表
   */
  private fun refreshCards(forceRefresh: Boolean) {
    gameRoomView.refresh(forceRefresh) { bindData() }
    loadCardList(forceRefresh)
  }

  /**
   * 获取我的频道收藏
   */
  private fun checkCollections() {
    val channelManager = ManagerProxy.getUserChannelManager()
    // When collections are already known, the frequency variant is requested. Otherwise the plain
    // list is fetched.
    if (channelManager.myCollectChannelSize > 0) {
      requestCollectionWithFrequency()
    } else {
      requestCollection()
    }
  }

  private fun requestCollectionWithFrequency() {
    ManagerProxy.getUserChannelManager().requestMyCollectionListWithFrequency(FrequentCollectionListCallback(this, this))
  }

  private fun requestCollection() {
    ManagerProxy.getUserChannelManager().requestMyCollectionList(CollectionListCallback(this, this))
  }

  private fun bindRecyclerView(view: View) {
    recyclerView = view.findViewById<View>(R.id.recycler_view) as TTDataListView
    recyclerView.setOnLoadMoreListener(loadMoreListener)

    setupAdapter()
  }

  private fun setupAdapter() {
    val moduleProvider = GameRoomHeaderBinder()
    moduleProvider.setListener(gameRoomListener)

    val adminProvider = ChannelGameCardBinder()
    adminProvider.setListener(cardClickListener)

    val emptyProvider = NoGuildRoomBinder()
    emptyProvider.setListener(NoGuildRoomClickListener(this))

    // Every item type that bindData adds is registered here. A new row type needs a binder
    // registered too.
    dataPresenter = TTDataListPresenterImpl(recyclerView).apply {
      setData(dataList)
          .register(GameRoomHeaderItem::class.java, moduleProvider)
          .register(QuickMatchItem::class.java, quickMatchView.getItemBinder())
          .register(ChannelGuildRoomInfo::class.java, guildRoomView)
          .register(ChannelGameCardInfo::class.java, adminProvider)
          .register(GameRoomInfo::class.java, gameRoomView.createItemBinder(getBaseActivity()))
          .register(GameRoomMoreItem::class.java, GameRoomMoreBinder())
          .register(ChannelNoGuildRoomInfo::class.java, emptyProvider)
          .register(GameRoomEmptyItem::class.java, GameRoomEmptyBinder())
    }
  }

  private fun onQuickMatchStateChanged() {
    quickMatchView.updateState()
  }

  internal fun showRecommend() {
    val guildRecommendDialogFragment: GuildRecommendDialogFragment = GuildRecommendDialogFragment()
    guildRecommendDialogFragment.show(fragmentManager, "")
  }

  private fun initSwipeRefresh(view: View) {
    swipeRefreshLayout = view.findViewById<MultiSwipeRefreshLayout>(R.id.swiperefresh)
    swipeRefreshLayout.setColorSchemeColors(resources.getColor(R.color.colorPrimary))
    swipeRefreshLayout.setSwipeableChildren(R.id.recycler_view)
    swipeRefreshLayout.setOnRefreshListener {
      loadData(true)
      // The spinner is stopped as soon as the requests are started, not when their results arrive.
      if (swipeRefreshLayout.isRefreshing) swipeRefreshLayout.isRefreshing = false
    }
  }

  /**
   * 刷新卡片列表
   */
  private fun loadCardList(forceRefresh: Boolean) {
    ManagerProxy.getChannelManager().requestChannelCardList(forceRefresh, ChannelCardListCallback(this, context))
  }

  fun bindData() {
    // The list is rebuilt from scratch each time. Order sets the row positions: header, optional
    // quick match, guild room row, optional game card, rooms or one empty item, then an optional
    // more row.
    dataList.clear()
    dataList.add(GameRoomHeaderItem())
    val canShowQuickMatch = ManagerProxy.getQuickMatchManager().quickMatchEnterState
    Log.i(getLogTag(), "bindData canShowQuickMatch: $canShowQuickMatch")
    if (canShowQuickMatch) {
      dataList.add(QuickMatchItem())
    }
    if (myGuildInfoViewModel.isGuildOwner()) {
      dataList.add(ChannelGuildRoomInfo())
    } else {
      dataList.add(ChannelNoGuildRoomInfo())
    }
    val channelManager = ManagerProxy.getChannelManager()
    if (!ListUtils.isEmpty(channelManager.channelCardList)) {
      dataList.add(ChannelGameCardInfo())
    }
    addGameRooms()
    // The more row is added only when at least one room was listed.
    if (gameRoomView.hasMore() && ManagerProxy.getChannelManager().gameRoomInfo.size > 0) {
      dataList.add(GameRoomMoreItem(GameRoomMoreClickListener(this)))
    }
    dataPresenter.updateItems(dataList)
  }

  private fun addGameRooms() {
    val channelManager = ManagerProxy.getChannelManager()
    val gameRoomInfoList = channelManager.gameRoomInfo
    if (ListUtils.isEmpty(gameRoomInfoList)) {
      addEmptyRoom()
    } else {
      dataList.addAll(gameRoomInfoList!!)
    }
  }

  private fun addEmptyRoom() {
    dataList.add(GameRoomEmptyItem())
  }

  private val channelEventHandler = ChannelEventHandler(this)

  private val guildEventHandler = GuildEventHandler(this)

  override fun hasEventHandlers() = true

  override fun addEventHandlers() {
    super.addEventHandlers()
    EventCenter.addHandlerWithSource(this, guildEventHandler)
    EventCenter.addHandlerWithSource(this, channelEventHandler)
  }

  override fun onFragmentVisible() {
    super.onFragmentVisible()
    quickMatchView.onVisible()
    // The first load already runs in onViewCreated. firstLoad is cleared in onResume, so only
    // later visibility changes force a reload.
    if (!firstLoad) {
      loadData(true)
    }
  }

  override fun onFragmentInvisible() {
    super.onFragmentInvisible()
    quickMatchView.onInvisible()
  }

  override fun onResume() {
    super.onResume()
    firstLoad = false
  }

  override fun scrollToTop() {
    recyclerView.scrollToPosition(0)
  }

  private val cardClickListener = ChannelJoiner(this)

  private val loadMoreListener = GameRoomLoadMoreListener(this)

  private val gameRoomListener = GameRoomHeaderListener(this)

  override fun findCachedViewById(i: Int): View? {
    // Returns null before the view exists. A null lookup result is stored but looked up again on
    // the next call, since a null entry counts as a miss.
    if (viewCache == null) {
      viewCache = HashMap()
    }
    var view: View? = viewCache!![i]
    if (view == null) {
      val v: View? = getView()
      if (v == null) {
        return null
      }
      view = v.findViewById<View?>(i)
      viewCache!!.put(i, view)
    }
    return view
  }

  override fun clearFindViewByIdCache() {
    viewCache?.clear()
  }

  override fun isRootPage() = true

  override fun onDestroyView() {
    super.onDestroyView()
    // Cached views belong to the destroyed hierarchy, so they must not outlive it.
    clearFindViewByIdCache()
  }
}
