package com.rennonix.ga.client.common.app

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Bundle
import android.support.annotation.ColorRes
import android.support.annotation.LayoutRes
import android.support.v4.app.Fragment
import android.support.v4.view.ViewCompat
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.dorratro.tt.activity.InjectActivity
import com.dorratro.tt.dialog.NoRealNameAlertDialog
import com.dorratro.tt.viewmodel.realname.RealNameVerifyViewModel
import com.dorratro.tt.viewmodel.reeport.ReportViewModel
import com.umeng.message.PushAgent
import com.rennonix.ga.R
import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.base.util.StringUtils
import com.rennonix.ga.client.channel.live.view.LiveRoomCreatorFinishDialog
import com.rennonix.ga.client.channel.quickmatch.MatchSuccessDialogFragment
import com.rennonix.ga.client.channel.quickmatch.MatchTimeOutDialogFragment
import com.rennonix.ga.client.chatting.av.room.VoiceRoomStatusBarFragment
import com.rennonix.ga.client.floatwindow.viewmodel.SupplementViewModel
import com.rennonix.ga.client.widget.summer.dialog.SummerAlertDialogFragment
import com.rennonix.ga.service.game.IGameEvent.IGameDownloadNetworkChangeEvnet
import com.rennonix.ga.service.game.INotEnoughStorageEvent
import com.rennonix.ga.service.network.INetworkEvent.NetworkStateChangeEvent
import com.rennonix.ga.service.util.NotifyHelper

import android.arch.lifecycle.ViewModelProviders
import unnamed.LoginInfoConstants
import unnamed.AppBehaviorEvent
import unnamed.BooleanLiveDataProvider
import unnamed.ObservableStateHub
import unnamed.ObservableEventHub
import unnamed.PageTrackable
import unnamed.PageTracker
import unnamed.EventSource
import unnamed.KeyboardUtil
import unnamed.RetryQuickMatchClickListener
import unnamed.SupplementMatchAgainClickListener
import unnamed.SupplementTimeOutClickListener
import unnamed.RealNameResultObserver
import unnamed.StorageEventHandler
import unnamed.SupplementMatchAgainObserver
import unnamed.SupplementTimeOutObserver
import unnamed.BooleanStateObserver
import unnamed.ObservableStateObserver
import unnamed.ObservableEventObserver
import unnamed.ChannelActivityObserver
import unnamed.ChannelQuitObserver
import unnamed.QuickMatchStateObserver
import unnamed.QuickMatchResultObserver
import unnamed.QuickMatchEventObserver
import unnamed.VoiceBarObserver
import unnamed.AutoLoginFailClickListener
import unnamed.KickedClickListener
import unnamed.SessionTimeoutClickListener
import unnamed.WifiChangeConfirmClickListener
import unnamed.WifiChangeCancelClickListener
import unnamed.RealNameViewModelInitializer
import unnamed.LaunchAppReportObserver
import unnamed.RetryQuickMatchCallback
import unnamed.NoRealNameAlertCallback
import unnamed.StrongDialogInitializer
import unnamed.PhoneVerifyObserver
import unnamed.BaseActivityInitializer
import unnamed.StatusBarCompat
import unnamed.QuickMatchState
import unnamed.ChannelJoiner
import unnamed.VoiceBarState
import unnamed.BackTargetHandler
import unnamed.BackTarget
import unnamed.ErrorMessageUtil
import unnamed.ActivityLifecycleHelper
import unnamed.PhoneVerifyHelper
import unnamed.ContextReleaser
import unnamed.AlertDialogBuilder
import unnamed.BlockMonitor
import unnamed.ManagerProxy
import unnamed.AutoLoginFailInfo
import unnamed.NetworkState
import unnamed.PermissionUtil

@SuppressLint("Registered")
open class BaseActivity : InjectActivity(), IGameDownloadNetworkChangeEvnet, NetworkStateChangeEvent, PageTrackable, EventSource {

    var tag: String = javaClass.simpleName
    @JvmField
    val logTag: String = javaClass.simpleName
    protected var rootView: ViewGroup? = null

    private var voiceStatusBarView: View? = null
    private lateinit var finishReceiver: BroadcastReceiver
    private lateinit var storageEventHandler: INotEnoughStorageEvent
    private val eventSource = Any()
    private val strongDialog by lazy(StrongDialogInitializer(this))
    private var backTarget = BackTarget.NONE.value
    private var pageTracker: PageTracker? = null
    /**
     * True from onPause until the next onResume.
     */
    var isPaused: Boolean = false

    private var matchSuccessDialog: MatchSuccessDialogFragment? = null

    private lateinit var reportViewModel: ReportViewModel

    open fun getCustomName(): String {
        return javaClass.simpleName
    }

    private fun initAnonymous() {
        finishReceiver = BaseActivityInitAnonymousClosure(this)
        storageEventHandler = StorageEventHandler(this)
    }

    /**
     * Acts on the first child of android.R.id.content, which is the wrapper from wrapContentView.
     * It does nothing when no content is set, and skips when the flag already matches.
     */
    protected open fun setFitsSystemWindows(fitSystemWindows: Boolean) {
        val content = this.findViewById<View>(android.R.id.content) as ViewGroup
        val mChildOfContent = content.getChildAt(0)
        mChildOfContent?.let {
            if (ViewCompat.getFitsSystemWindows(it) == fitSystemWindows) {
                Log.d(tag, "skip for the same status %b", fitSystemWindows)
                return
            }
            it.fitsSystemWindows = fitSystemWindows
        }
    }

    /**
     * Inflated against content without attaching, so the XML root gets layout params for that
     * parent before it is wrapped.
     */
    override fun setContentView(@LayoutRes layoutResID: Int) {
        val content = this.findViewById<View>(android.R.id.content) as ViewGroup
        val mChildOfContent = layoutInflater.inflate(layoutResID, content, false)
        super.setContentView(wrapContentView(mChildOfContent, null))
        setFitsSystemWindows(getDefaultFitsSystemWindows())
    }

    override fun setContentView(view: View) {
        super.setContentView(wrapContentView(view, null))
        setFitsSystemWindows(getDefaultFitsSystemWindows())
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        super.setContentView(wrapContentView(view, params))
        setFitsSystemWindows(getDefaultFitsSystemWindows())
    }

    private fun wrapContentView(view: View, params: ViewGroup.LayoutParams?): View {
        if (params != null) {
            view.layoutParams = params
        }
        return if (isToolBarFloat) wrapByRelativeLayout(view)
        else wrapByLinearLayout(view)
    }

    /**
     * Floating toolbar: the content goes in first and the bar column is added last, so the bars
     * draw on top of the content. rootView is set before the init calls because
     * initVoiceStatusBarView adds its container to rootView.
     */
    private fun wrapByRelativeLayout(view: View): View {
        val relativeLayout = RelativeLayout(view.context)
        rootView = relativeLayout
        relativeLayout.addView(view)
        val linearLayout = LinearLayout(view.context)
        linearLayout.orientation = LinearLayout.VERTICAL
        initStatusBar(linearLayout)
        initVoiceStatusBarView()
        initToolBar()
        relativeLayout.addView(linearLayout)
        return relativeLayout
    }

    /**
     * Stacked layout: status bar, voice bar container and toolbar are added before the content, so
     * they sit above it vertically.
     */
    private fun wrapByLinearLayout(view: View): View {
        val wrapper = FrameLayout(view.context)
        val linearLayout = LinearLayout(view.context)
        rootView = linearLayout
        linearLayout.orientation = LinearLayout.VERTICAL
        initStatusBar(linearLayout)
        initVoiceStatusBarView()
        initToolBar()
        linearLayout.addView(view)
        wrapper.addView(linearLayout)
        return wrapper
    }

    protected open val isToolBarFloat: Boolean
        get() = false

    protected open fun getDefaultFitsSystemWindows(): Boolean {
        return true
    }

    protected open fun initToolBar() {

    }

    protected open fun initStatusBar(rootView: ViewGroup) {

    }

    /**
     * R.id.fragment_root_room is the container addVoiceStatusBar targets. When
     * hasVoiceRoomStatusBar() is false, no container is made and voiceStatusBarView stays null.
     */
    protected open fun initVoiceStatusBarView() {
        if (hasVoiceRoomStatusBar()) {
            val fragmentContainer = FrameLayout(this)
            fragmentContainer.id = R.id.fragment_root_room
            val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            rootView?.addView(fragmentContainer, params)
            voiceStatusBarView = fragmentContainer
        }
    }

    private fun observeVoiceBar() {
        VoiceBarState.getVoiceBar().observe(this, VoiceBarObserver(this))
    }

    private fun observeChannelQuit() {
        VoiceBarState.getChannelQuit().observe(this, ChannelQuitObserver(this))
    }

    private fun observeChannelActivity() {
        VoiceBarState.getChannelActivity().observe(this, ChannelActivityObserver(this))
    }

    /**
     * The fixed tag keeps at most one voice bar fragment. commitAllowingStateLoss lets this run
     * after state is saved, at the cost of the change not surviving a restore.
     */
    fun addVoiceStatusBar() {
        val statusBarFragment = supportFragmentManager.findFragmentByTag("TOP_VOICE_BAR")
        if (statusBarFragment == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.fragment_root_room, VoiceRoomStatusBarFragment.newInstance(), "TOP_VOICE_BAR")
            transaction.commitAllowingStateLoss()
        }
    }

    fun removeVoiceStatusBar() {
        val statusBarFragment = supportFragmentManager.findFragmentByTag("TOP_VOICE_BAR")
        if (statusBarFragment != null) {
            supportFragmentManager.beginTransaction().remove(statusBarFragment).commitAllowingStateLoss()
        }
    }

    /**
     * When the view is null the condition still passes and only the log line runs; the safe call
     * changes nothing.
     */
    fun hideVoiceRoomStatusBar() {
        if (voiceStatusBarView == null || voiceStatusBarView!!.visibility != View.GONE) {
            voiceStatusBarView?.visibility = View.GONE
            Log.i(tag, "hideVoiceRoomStatusBar")
        }
    }

    fun showVoiceRoomStatusBar() {
        if (voiceStatusBarView == null || voiceStatusBarView!!.visibility != View.VISIBLE) {
            voiceStatusBarView?.visibility = View.VISIBLE
            Log.i(tag, "showVoiceRoomStatusBar")
        }
    }


    private fun blockIfNeed() {
        BlockMonitor.monitor("base@$tag")
    }

    /**
     * Order matters here. initAnonymous must run before registerReceiver because finishReceiver is
     * lateinit. The content view must exist before addFragment and setBackgroundRes, which look up
     * container views. initTargetValue must come before handleIntent so subclasses see the new
     * back target.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        beforeOnCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
        blockIfNeed()
        PushAgent.getInstance(getContext()).onAppStart()
        initAnonymous()

        val filter = IntentFilter(ACTION_FINISH)
        registerReceiver(finishReceiver, filter)

        if (pageTracker == null) {
            pageTracker = PageTracker(getCustomName())
            pageTracker?.parseIntent(intent)
        }
        compatTopStatusBar()
        Log.i(tag, "$tag onCreate ${savedInstanceState == null}")
        NotifyHelper.prepare(applicationContext)
        initTargetValue()
        handleIntent(intent)
        setContentView()
        addFragment(savedInstanceState)
        onActivityCreate(savedInstanceState)
        setBackgroundRes()
        observeQuickMatch()
        initSupplementViewModel()
        if (hasVoiceRoomStatusBar()) {
            observeVoiceBar()
            observeChannelQuit()
            observeChannelActivity()
        }
        BaseActivityInitializer(this)
        initViewModel()
    }

    /**
     * reportViewModel is lateinit and is read in onResume; onCreate always runs first, so it is
     * set by then.
     */
    private fun initViewModel() {
        reportViewModel = ViewModelProviders.of(this, factory).get(ReportViewModel::class.java)

        BooleanLiveDataProvider.getLiveData().observe(this, BooleanStateObserver(this))
        ObservableStateHub.getState().observe(this, ObservableStateObserver(this))
        ObservableEventHub.getEvent().observe(this, ObservableEventObserver(this))
    }

    internal fun showNotRealNameDialog() {
        val dialog = NoRealNameAlertDialog().apply{
            callback = NoRealNameAlertCallback(this@BaseActivity, this)
        }
        dialog.show(supportFragmentManager, null)
    }

    internal val realNameViewModel: RealNameVerifyViewModel by lazy(RealNameViewModelInitializer(this))

    internal fun dealRealName() {
        realNameViewModel.observeVerifyInfo(this).observe(this, RealNameResultObserver(this))
    }

    /**
     * Earlier observers are removed first so repeated calls do not stack PhoneVerifyObserver
     * instances on the same LiveData.
     */
    internal fun verifyByPhone(phone: String) {
        realNameViewModel.verifyResultLiveData.removeObservers(this)
        realNameViewModel.verifyResultLiveData.observe(this, PhoneVerifyObserver(this))
        PhoneVerifyHelper.startVerify(getContext(), phone, 7)
    }

    /**
     * The intent is replaced before initTargetValue because initTargetValue reads the activity's
     * intent, not the parameter.
     */
    override fun onNewIntent(intent: Intent) {
        Log.i(tag, "onNewIntent")
        pageTracker?.updateIntent(intent)
        this.intent = intent
        initTargetValue()
        handleIntent(intent)
        super.onNewIntent(intent)
    }

    protected open fun handleIntent(intent: Intent?) {

    }

    /**
     * A layout id of 0 or less means the subclass supplies no layout here.
     */
    private fun setContentView() {
        if (getLayoutId() > 0) {
            Log.i(tag, "setContentView")
            setContentView(getLayoutId())
        }
    }

    /**
     * Adds the fragment only on a fresh create. After recreation the fragment manager restores it,
     * so adding again would leave two copies. With no layout of its own, base_frame_layout is set
     * first so a content view exists for the container.
     */
    private fun addFragment(savedInstanceState: Bundle?) {
        val fragment = onFragmentCreate()
        if (fragment != null) {
            if (getLayoutId() == 0) {
                setContentView(R.layout.base_frame_layout)
            }
            if (savedInstanceState == null) {
                willCommitAddFragmentTransaction(fragment)
                supportFragmentManager.beginTransaction().add(getFragmentContainerId(), fragment, fragment.javaClass.simpleName).commit()
            }
        }
    }

    private fun setBackgroundRes() {
        if (getBackgroundRes() > 0) {
            setRootViewBackground(getBackgroundRes())
        }
    }

    protected open fun getBackgroundRes(): Int {
        return 0
    }

    fun setRootViewBackground(res: Int) {
        val root = findViewById<View>(R.id.container)
        root?.setBackgroundResource(res)
    }

    private fun compatTopStatusBar() {
        compatTopStatusBarInternal(getStatusBarColor())
    }

    fun compatTopStatusBar(@ColorRes resId: Int) {
        compatTopStatusBarInternal(resId)
    }

    protected open fun compatTopStatusBarInternal(@ColorRes resId: Int) {
        StatusBarCompat.setStatusBarColor(this, resId)
    }


    override fun onStart() {
        super.onStart()
        Log.i(tag, "$tag onStart")
    }

    /**
     * Base handlers are registered under the private eventSource, not under this, so
     * removeBaseEvents clears them without touching handlers a subclass registered with this.
     */
    private fun addBaseEvents() {
        addNetworkStateListening()
        EventCenter.addHandlerWithSource(eventSource, storageEventHandler)
    }

    private fun removeBaseEvents() {
        EventCenter.removeSource(eventSource)
    }

    /**
     * A kick takes precedence over an auto-login failure, so at most one strong alert comes from
     * this check per resume.
     */
    override fun onResume() {
        super.onResume()
        pageTracker?.updateSecondaryTag("UNKNOWN")
        Log.i(tag, "onResume")
        isPaused = false
        val kickedInfo = ManagerProxy.getNetworkManager().kickedInfo
        if (kickedInfo != null) {
            Log.i(tag, "on kicked, info =$kickedInfo")
            onKicked(kickedInfo)
        } else {
            val autoLoginFailInfo = ManagerProxy.getNetworkManager().autoLoginFailInfo
            if (autoLoginFailInfo != null) {
                Log.i(tag, "auto login fail , code = ${autoLoginFailInfo.code}")
                onAutoLoginFailed(autoLoginFailInfo)
            }
        }
        // Network and storage events are handled only between onResume and onPause, because
        // onPause removes them again.
        addBaseEvents()
        if (willRemoveEventSourceOnPause()) {
            addEvents()
        }
        // Any match-success dialog still tracked when returning to the foreground is dismissed.
        checkMatchState()

        reportLaunchApp()

        showVoiceLiveRoomFinishDialog()
    }

    /**
     * The shared flag is set before showing, so later resumes, in this or another activity, do not
     * show the dialog again while the finish info stays set.
     */
    private fun showVoiceLiveRoomFinishDialog() {
        if (ManagerProxy.getChannelManager().liveRoomFinishInfo != null
                && !ManagerProxy.getChannelManager().liveRoomFinishDialogShow) {
            ManagerProxy.getChannelManager().liveRoomFinishDialogShow = true
            LiveRoomCreatorFinishDialog().show(supportFragmentManager, "")
        }
    }

    /**
     * Reports a launch only when the last user did not log out and stored login info is not the
     * empty marker.
     */
    private fun reportLaunchApp() {
        val loginManager = ManagerProxy.getLoginManager()
        val lastLoginInfo = loginManager.lastLoginInfo
        if (!loginManager.isLastUserLogout && lastLoginInfo != LoginInfoConstants.EMPTY) {
            reportViewModel.reportAppBehavior(AppBehaviorEvent.LAUNCH_APP).observe(this, LaunchAppReportObserver)
        }
    }

    /**
     * Handlers registered with this are dropped here only when willRemoveEventSourceOnPause is
     * true, matching addEvents in onResume; otherwise they live until onDestroy.
     */
    override fun onPause() {
        super.onPause()
        Log.i(tag, "$tag onPause")
        isPaused = true
        if (willRemoveEventSourceOnPause()) {
            EventCenter.removeSource(this)
        }
        removeBaseEvents()
    }

    private fun checkMatchState() {
        if (matchSuccessDialog != null) {
            Log.i(tag, "checkMatchState need close dialog")
            dismissMatchSuccessDialog()
        }
    }

    override fun onStop() {
        super.onStop()
        Log.i(tag, "$tag onStop")
    }

    /**
     * Releases run before super.onDestroy; unregisterReceiver pairs with the registration in
     * onCreate.
     */
    override fun onDestroy() {
        Log.i(tag, "$tag onDestroy")
        unregisterReceiver(finishReceiver)
        ManagerProxy.getImageManager().removeImages(getContext())
        ActivityLifecycleHelper.release(this)
        EventCenter.removeSource(this)
        ManagerProxy.release(this)
        ContextReleaser.release(this)
        super.onDestroy()
    }

    override fun onNetworkStateChange(state: NetworkState, lastState: NetworkState) {

    }

    override fun onKicked(reason: String) {
        showStrongAlert(reason, KickedClickListener(this))
    }

    override fun onSessionTimeout() {
        val content = getString(R.string.common_session_timeout)
        showStrongAlert(content, SessionTimeoutClickListener(this))
    }

    /**
     * A blank server message falls back to the local text for the code. Kicked-by-other-device and
     * session-expired always use the local text, even when the server sent one.
     */
    override fun onAutoLoginFailed(info: AutoLoginFailInfo) {
        val message: String
        message = if (StringUtils.isBlank(info.message)) {
            ErrorMessageUtil.getMessage(info.code)
        } else if (info.code == ErrorMessageUtil.KICKED_BY_OTHER_DEVICE || info.code == ErrorMessageUtil.SESSION_EXPIRED) {
            ErrorMessageUtil.getMessage(info.code)
        } else {
            info.message
        }
        showStrongAlert(message, AutoLoginFailClickListener(this))
    }

    private fun addNetworkStateListening() {
        EventCenter.addHandlerWithSource(eventSource, this)
    }

    /**
     * The dialog is reused: each call replaces the message and the negative-button listener. It is
     * not cancelable, so dismissal goes through the listener.
     */
    protected open fun showStrongAlert(content: String, listener: DialogInterface.OnClickListener) {
        Log.i(tag, "will show strong alert, content:$content")
        strongDialog.setMessage(content)
        strongDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), listener)
        strongDialog.setCancelable(false)
        strongDialog.show()
    }

    override
    /**
     * Volume keys are consumed (true) so the system does not change volume itself. In a channel
     * the channel manager handles the key; otherwise the music stream or the voice manager does,
     * depending on adjustMusicVolume().
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val channelManager = ManagerProxy.getChannelManager()
        if (KeyEvent.KEYCODE_VOLUME_DOWN == keyCode) {
            if (channelManager.isInChannel) {
                channelManager.setStreamVolume(false)
            } else {
                if (adjustMusicVolume()) {
                    setMusicStreamVoiceVolume(false)
                } else {
                    otherSetStreamVolume(false)
                }
            }
            return true
        } else if (KeyEvent.KEYCODE_VOLUME_UP == keyCode) {
            if (channelManager.isInChannel) {
                channelManager.setStreamVolume(true)
            } else {
                if (adjustMusicVolume()) {
                    setMusicStreamVoiceVolume(true)
                } else {
                    otherSetStreamVolume(true)
                }
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    open fun adjustMusicVolume(): Boolean {
        return false
    }

    /**
     * Moves one unit, clamped at 0 from below; for example 0 going down gives -1, which becomes 0.
     * The flags show the system volume UI and play the feedback sound.
     */
    private fun setMusicStreamVoiceVolume(increase: Boolean) {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        Log.i(tag, "setMusicStreamVoiceVolume %d , %b ", streamVolume, increase)
        var adjustVolume: Int
        adjustVolume = if (increase) streamVolume + 1 else streamVolume - 1
        if (adjustVolume < 0) {
            adjustVolume = 0
        }

        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, adjustVolume,
                AudioManager.FLAG_SHOW_UI or AudioManager.FLAG_PLAY_SOUND)
    }

    /**
     * Steps by a seventh of the max volume, at least 1, and never below 0. Example: max 100 gives
     * delta 14, so current 10 going down gives -4, clamped to 0. Max 5 gives delta 0, raised to 1.
     */
    private fun otherSetStreamVolume(increase: Boolean) {
        val voiceManager = ManagerProxy.getVoiceManager()
        val currentVolume = voiceManager.voiceVolume
        Log.i(tag, "otherSetStreamVolume: %d , %b", currentVolume, increase)
        var delta = voiceManager.voiceMaxVolume / 7
        if (delta == 0) {
            delta = 1
        }
        var resultVolume = if (increase) currentVolume + delta else currentVolume - delta
        if (resultVolume < 0) {
            resultVolume = 0
        }
        voiceManager.setStreamTypeVoiceVolume(resultVolume, true, true)
    }

    protected open fun isMusicVoiceVolume(): Boolean {
        return false
    }

    override fun onWifiChangeToMobile() {
        Log.i(tag, "onWifiChangeToMobile")
        val dialog = SummerAlertDialogFragment.newInstance(getString(R.string.tip_network_wifi_changed_to_mobile))
        dialog.setConfirmText(getString(R.string.ok))
        dialog.setCancelText(getString(R.string.cancel))

        dialog.setConfirmListener(WifiChangeConfirmClickListener(dialog))

        dialog.setCancelListener(WifiChangeCancelClickListener(dialog))
        dialog.show(supportFragmentManager, "")
    }

    /**
     * 设置或者取消 状态栏控制
     *
     * @param on true为设置，否则为取消
     */
    @TargetApi(19)
    fun setTranslucentStatus(on: Boolean) {
        // Read-modify-write: only the translucent-status bit changes, other window flags are kept,
        // and assigning attributes back applies them.
        val win = window
        val winParams = win.attributes
        val bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        win.attributes = winParams
    }

    protected open fun beforeOnCreate(savedInstanceState: Bundle?) {

    }

    protected open fun onActivityCreate(savedInstanceState: Bundle?) {

    }

    protected open fun getLayoutId(): Int {
        return 0
    }

    open fun getFragmentContainerId(): Int {
        return R.id.display_fragment_container
    }

    protected open fun onFragmentCreate(): Fragment? {
        return null
    }


    protected open fun willCommitAddFragmentTransaction(fragment: Fragment) {

    }

    protected open fun willRemoveEventSourceOnPause(): Boolean {
        return false
    }

    protected open fun addEvents() {

    }

    /**
     * Falls back to BackTarget.NONE when the extra is absent.
     */
    private fun initTargetValue() {
        backTarget = intent.getIntExtra(EXTRA_BACK_TARGET, BackTarget.NONE.value)
    }

    protected open fun hasBackTarget(): Boolean {
        return BackTarget.isBackTarget(backTarget)
    }

    /**
     * When BackTargetHandler reports the press as handled, the default back behaviour is skipped.
     */
    override fun onBackPressed() {
        if (BackTargetHandler.handle(this, backTarget)) {
            return
        }
        super.onBackPressed()
    }

    @ColorRes
    protected open fun getStatusBarColor(): Int {
        return R.color.main_ui_bg
    }

    protected open fun hasVoiceRoomStatusBar(): Boolean {
        return true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 1 is handled; a denial shows nothing here.
        if (requestCode == 1) {
            if (PermissionUtil.isGranted(permissions, grantResults)) {
                // 当前申请成功
                KeyboardUtil.showToast(this, getString(R.string.permission_record_audio_success_tip))
            }
        }
    }

    override fun getContext(): Context {
        return this
    }

    val activity: BaseActivity
        get() = this

    override fun getSource(): Any {
        return this
    }

    override fun getOwner(): Any {
        return this
    }

    override fun getType(): Int {
        return 0
    }

    /**
     * id and extra arguments are ignored, and one shared progress indicator is used, so
     * dismissRequestProgress closes it whatever id is given.
     */
    override fun showRequestProgress(id: Int, msg: String, vararg objects: Any) {
        KeyboardUtil.showProgress(getContext(), msg)
    }

    override fun showRequestProgress(msg: String) {
        showRequestProgress(0, msg)
    }

    override fun dismissRequestProgress() {
        dismissRequestProgress(0)
    }

    override fun toast(msg: String) {
        KeyboardUtil.showToast(getContext(), msg)
    }

    override fun toast(resId: Int) {
        KeyboardUtil.showToast(getContext(), resId)
    }

    override fun dismissRequestProgress(id: Int) {
        KeyboardUtil.dismissProgress()
    }

    /**
     * Fallbacks when pageTracker is null are id 0, parent -1, tag getCustomName() and secondary
     * tag "UNKNOWN"; pageTracker is created once in onCreate.
     */
    override fun id(): Int {
        return pageTracker?.id() ?: 0
    }

    open fun parentId(): Int {
        return pageTracker?.parentId() ?: -1
    }

    override fun tag(): String {
        return pageTracker?.tag() ?: getCustomName()
    }

    override fun secondaryTag(): String {
        return pageTracker?.secondaryTag() ?: "UNKNOWN"
    }

    override fun updateSecondaryTag(tag: String) {
        pageTracker?.updateSecondaryTag(tag)
    }

    private fun initSupplementViewModel() {
        val model = ViewModelProviders.of(this, factory).get(SupplementViewModel::class.java)
        model.bindLifecycle(this)
        model.showSupplementMatchAgainDialog.observe(this, SupplementMatchAgainObserver(this))
        model.showSupplementTimeOutDialog.observe(this, SupplementTimeOutObserver(this))
    }

    fun createSupplementMatchAgainDialog() {
        AlertDialogBuilder.newBuilder(activity, getString(R.string.supplement_match_leave_tip))
                .setPositiveButton("继续补位", SupplementMatchAgainClickListener(this))
                .show()
    }

    fun createSupplementTimeOutDialog() {
        AlertDialogBuilder.newBuilder(activity, getString(R.string.supplement_match_time_out_tip))
                .setPositiveButton("再试一次", SupplementTimeOutClickListener(this))
                .show()
    }

    fun retrySupplement() {
        ManagerProxy.getQuickMatchManager().requestRetryQuickMatchV2(RetryQuickMatchCallback(this, this))
    }

    private fun observeQuickMatch() {
        QuickMatchState.getStateLiveData().observe(this, QuickMatchStateObserver(this))
        QuickMatchState.getResultLiveData().observe(this, QuickMatchResultObserver(this))
        QuickMatchState.getEventLiveData().observe(this, QuickMatchEventObserver(this))
    }

    /**
     * The previous dialog is dismissed first so only one is ever tracked;
     * updateEnterChannelCountDown does nothing when none is shown.
     */
    fun createMatchSuccessDialog() {
        dismissMatchSuccessDialog()
        matchSuccessDialog = MatchSuccessDialogFragment()
        matchSuccessDialog!!.show(supportFragmentManager, null)
        Log.i(tag, "create dialog success")
        ManagerProxy.getQuickMatchManager().startEnterChannelCountDown()
    }

    fun dismissMatchSuccessDialog() {
        matchSuccessDialog?.dismiss()
        matchSuccessDialog = null
    }

    fun updateEnterChannelCountDown(time: Int) {
        matchSuccessDialog?.updateCountDown(time)
    }

    fun createMatchTimeOutDialog(gameName: String) {
        val dialog = MatchTimeOutDialogFragment.create(gameName)
        dialog.show(supportFragmentManager, null)
    }

    fun createRetryQuickMatchDialog(res:Int) {
        Log.i(tag, "createRetryQuickMatchDialog success")
        AlertDialogBuilder.newBuilder(activity, getContext().resources.getString(res))
                .setPositiveButton("确定", RetryQuickMatchClickListener(this)).show()
    }

    /**
     * Only the first quick match result is used. An empty list or a channel id of 0 leaves nothing
     * to join, and the method returns early.
     */
    fun requestEnterTempChannel() {
        val quickMatchResults = ManagerProxy.getQuickMatchManager().quickMatchResult
        var channelId = 0
        if (!quickMatchResults.isEmpty()) {
            channelId = quickMatchResults[0].channelId
        }
        if (channelId == 0) {
            Log.i(tag, "requestEnterTempChannel channelId is zero")
            return
        }
        Log.i(tag, "request enter temp channel channelId:%d", channelId)
        ChannelJoiner.join(activity, channelId, 1)
    }

    fun getCurrentRootView(): ViewGroup? {
        return rootView
    }

    companion object {
        private const val ACTION_FINISH = "com.rennonix.ga.ACTION.finish"
        private const val EXTRA_BACK_TARGET = "back_target"
    }
}
