package com.dorratro.tt.viewmodel.user

import android.app.Activity
import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.View

import com.dorratro.tt.R
import com.dorratro.tt.viewmodel.BaseViewModel
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.client.widget.base.dialog.TTSingleEditTextDialogFragment
import com.rennonix.ga.model.game.UserGame
import com.rennonix.ga.model.group.interest.UsersInterestGroup
import com.rennonix.ga.model.guild.PersonalGuildInfo

import kotlin.math.abs

import org.greenrobot.eventbus.Subscribe

import unnamed.MyHeadWearingChangeEvent
import unnamed.ImageShowResult
import unnamed.GameManager
import unnamed.GuildManager
import unnamed.MedalManager
import unnamed.MyInfoManager
import unnamed.UserManager
import unnamed.LiveDataTransformations
import unnamed.UserProfileInfo
import unnamed.RefreshRequest
import unnamed.UserBaseInfo
import unnamed.UserDetailMode
import unnamed.UserStatusTag
import unnamed.KeyboardUtil
import unnamed.MessageBundleUtil
import unnamed.PhoneVerifyHelper
import unnamed.EventBusHelper
import unnamed.UserDetail
import unnamed.UserMedal
import unnamed.UserPresentInfo
import unnamed.HistoryResultCallback
import unnamed.CallbackResult
import unnamed.ContactManager
import unnamed.ImageManager
import unnamed.PresentManager
import unnamed.NameCardHelper

class UserDetailViewModel(private val myInfoManager: MyInfoManager, private val medalManager: MedalManager, private val userManager: UserManager, private val contactManager: ContactManager, private val imageManager: ImageManager, private val presentManager: PresentManager, private val guildManager: GuildManager, private val gameManager: GameManager, private val application: Application) : BaseViewModel() {

    /**
     * Registered for the view model's whole life and unregistered in onCleared, so both calls must
     * stay paired.
     */
    init {
        EventBusHelper.register(this)
    }

    override fun onCleared() {
        super.onCleared()
        EventBusHelper.unregister(this)
    }

    private val refreshTrigger = MutableLiveData<RefreshRequest<String>>()

    /**
     * Lazy, so the my-info source is attached only once your own account is requested. The same
     * mediator then serves every later request for it.
     */
    private val myUserDetailMediator by lazy {
        MediatorLiveData<UserDetail>().apply {
            addSource(myInfoManager.getMyUserDetail()) {
                setValue(it)
            }
        }
    }

    /**
     * Your own account follows the shared my-info detail, and any other account gets a fresh
     * userManager load. Every new request, even for the same account, swaps in a new source.
     */
    val userDetailLiveData: LiveData<UserDetail> = LiveDataTransformations.switchMap(refreshTrigger) { request ->
        if (request.value == myInfoManager.getMyAccount()) {
            myUserDetailMediator
        } else {
            userManager.getUserDetail(request.value)
        }
    }

    private val errorMediator by lazy {
        MediatorLiveData<ImageShowResult>()
    }

    val errorLiveData: LiveData<ImageShowResult> = errorMediator

    private val loadingMediator by lazy {
        MediatorLiveData<Boolean>()
    }

    val loadingLiveData: LiveData<Boolean> = loadingMediator

    private val userBaseInfoMediator by lazy {
        MediatorLiveData<UserBaseInfo>().apply {
            addSource(userDetailLiveData) {
                setValue(it?.baseInfo)
            }
        }
    }

    val userBaseInfoLiveData: LiveData<UserBaseInfo> = userBaseInfoMediator

    val userDetailModeLiveData: LiveData<UserDetailMode> = LiveDataTransformations.map(userDetailLiveData) { detail ->
        UserDetailMode(detail)
    }

    /**
     * Like the loads below, this is reissued for every detail emission, and the previous load is
     * dropped.
     */
    val medalsLiveData: LiveData<List<UserMedal>> = LiveDataTransformations.switchMap(userDetailLiveData) { detail ->
        medalManager.getUserMedals(detail.uid)
    }

    /**
     * Read once per request, so a friendship change shows only after the next request.
     */
    val isFriendLiveData: LiveData<Boolean> = LiveDataTransformations.map(refreshTrigger) { request ->
        contactManager.isFriend(request.value)
    }

    val interestGroupsLiveData: LiveData<List<UsersInterestGroup>> = LiveDataTransformations.map(userDetailLiveData) { detail ->
        detail.interestGroups
    }

    private var iconSource: HistoryResultCallback<String>? = null

    private val headdressMediator by lazy {
        MediatorLiveData<String>().apply {
            addSource(userDetailLiveData) { detail ->
                if (detail != null) {
                    val account = detail.account
                    // The previous account's icon load is dropped first, so a late result for it
                    // cannot overwrite the headdress of the account now shown.
                    iconSource?.let { removeSource(it) }
                    addSource(loadLargeIconTask(account).also { iconSource = it }) { result ->
                        setValue(resolveHeadUrl(result, account))
                    }
                }
            }
        }
    }

    val headdressLiveData: LiveData<String> = headdressMediator

    val tagsLiveData: LiveData<List<String>> = LiveDataTransformations.switchMap(userDetailLiveData) { detail ->
        userManager.getUserTags(detail.account)
    }

    val detailLiveData: LiveData<UserProfileInfo> = LiveDataTransformations.switchMap(userDetailLiveData) { detail ->
        userManager.getUserProfileInfo(detail.account)
    }

    val extraTagsLiveData: LiveData<List<UserStatusTag>> = LiveDataTransformations.switchMap(userDetailLiveData) { detail ->
        userManager.getUserStatusTags(detail.account)
    }

    val guildInfoLiveData: LiveData<PersonalGuildInfo> = LiveDataTransformations.switchMap(userDetailLiveData) { detail ->
        guildManager.getPersonalGuildInfo(detail.uid)
    }

    val presentInfoLiveData: LiveData<UserPresentInfo> = LiveDataTransformations.switchMap(userDetailLiveData) { detail ->
        presentManager.getUserPresentInfo(detail.uid)
    }

    val userGamesLiveData: LiveData<List<UserGame>> = LiveDataTransformations.switchMap(userDetailLiveData) { detail ->
        gameManager.getUserGames(detail.uid)
    }

    /**
     * A null or empty signature falls back to a default that differs on your own page.
     */
    private val signatureLiveData: LiveData<String> = LiveDataTransformations.map(userDetailLiveData) { detail ->
        detail.signature?.takeIf { it.isNotEmpty() } ?: defaultSignature
    }

    val remarkLiveData: LiveData<String> = LiveDataTransformations.switchMap(userDetailLiveData) { detail ->
        contactManager.getRemarkLiveData(detail.account)
    }

    @Subscribe
    fun onMyHeadWearingChange(event: MyHeadWearingChangeEvent) {
        if (isSelf(userId)) {
            // Only on your own page is the worn key written straight into the headdress, bypassing
            // the icon load.
            LiveDataTransformations.updateValue(headdressMediator, event.headWear.key)
        }
    }

    fun setUserAccount(account: String) {
        refreshTrigger.setValue(RefreshRequest(account))
    }

    /**
     * Returns true only when a new request was posted, and false when no account is set yet. A
     * request within 5 s of the last is dropped: last at 10 000 ms, now 14 000 ms, 4 000 ≤ 5 000,
     * so it is ignored.
     */
    fun refreshIfExpired(): Boolean {
        refreshTrigger.getValue()?.also { trigger ->
            val curTime = System.currentTimeMillis()
            if (curTime - trigger.time > MIN_REFRESH_INTERVAL) {
                refreshTrigger.setValue(RefreshRequest.withTime(trigger, curTime))
                return true
            } else {
                Log.d("refresh", "ignore request<${String::class.java.simpleName}> for $curTime - ${trigger.time} <= $MIN_REFRESH_INTERVAL")
            }
        }
        return false
    }

    fun openChatOrProfile(activity: Activity) {
        if (isSelf(userId)) {
            PhoneVerifyHelper.openSelfPage(activity)
            return
        }
        PhoneVerifyHelper.openUserPage(activity, userId)
    }

    fun showRemarkDialog(activity: FragmentActivity) {
        // Nothing happens until base info has loaded.
        val user = userBaseInfoMediator.value ?: return
        if (contactManager.isFriend(user.account)) {
            Log.i(myTag, "tryRemarkUserName isFriend")
            val dialog = TTSingleEditTextDialogFragment.newInstance(activity.getString(2131692729))
            dialog.applyDefaultStyle()
            dialog.setPositiveButtonText(activity.getString(2131689534))
            if (user.remark.isNotEmpty()) {
                dialog.setInputText(user.remark)
            } else {
                dialog.setInputText("")
            }
            dialog.setPositiveButtonClickListener(View.OnClickListener {
                // Chars up to space are trimmed from both ends. Blank input leaves the dialog open
                // and does nothing. Text equal to the current remark shows a toast and keeps the
                // dialog open.
                val text = dialog.getInputText().trim { it <= ' ' }
                if (text.isNotEmpty()) {
                    Log.i(myTag, "tryRemarkUserName friend account ${user.account} with text $text")
                    if (text == user.remark) {
                        KeyboardUtil.showToast(activity, activity.getString(2131692080))
                        return@OnClickListener
                    }
                    remarkUser(user.account, text)
                    dialog.dismiss()
                }
            })
            dialog.enableAutoShowKeyboard()
            dialog.show(activity.supportFragmentManager, "")
        } else {
            Log.i(myTag, "tryRemarkUserName is not Friend")
            KeyboardUtil.showToast(activity, activity.getString(2131692076))
        }
    }

    private fun remarkUser(account: String, remark: String) {
        val callback = HistoryResultCallback<String>()
        contactManager.remarkContact(account, remark, callback)
        // The result is tied to the base-info mediator, so it is observed while that mediator is,
        // and each value it emits shows the toast.
        userBaseInfoMediator.addSource(callback) {
            KeyboardUtil.showToast(application, application.getString(2131692079))
        }
    }

    fun sendNameCard(activity: FragmentActivity) {
        val user = userBaseInfoMediator.value ?: return
        Log.i(myTag, "send name card ${user.account}")
        val message = NameCardHelper.createNameCardMessage(user.account, user.nickname)
        PhoneVerifyHelper.openShareTarget(activity, MessageBundleUtil.putExtendedMessage(Bundle(), message, "com.rennonix.ga.extra.action.sendNameCard"), 1, 1)
    }

    fun shareTags(activity: FragmentActivity, type: Int) {
        val allTags = tagsLiveData.getValue() ?: return
        PhoneVerifyHelper.openTagPage(activity, allTags, allTags, type)
    }

    /**
     * Returns false while tags are not loaded, and also when the list is empty.
     */
    fun hasTags() = tagsLiveData.getValue()?.any() ?: false

    private fun loadLargeIconTask(path: String): HistoryResultCallback<String> {
        val callback = HistoryResultCallback<String>()
        imageManager.loadLargeIcon(path, callback)
        return callback
    }

    /**
     * Returns 0 while no detail has loaded yet.
     */
    private val userId: Int
        get() = userDetailLiveData.getValue()?.uid ?: 0

    private fun isSelf(id: Int) = id == myInfoManager.getMyUid()

    private val defaultSignature: String
        get() {
            var signature = application.getString(2131690795)
            if (isSelf(userId)) {
                signature = application.getString(2131690167)
            }
            return signature
        }

    companion object {
        /**
         * Five seconds, compared with the time of the last posted request.
         */
        private val MIN_REFRESH_INTERVAL = 1000L * 5

        // Local paths get a file scheme; without a path one of the default icons is picked by the seed's hash.
        private fun resolveHeadUrl(headUrlSpec: CallbackResult<String>, seed: String): String {
            return headUrlSpec.result?.let {
                if (it.startsWith("/")) "file://${it}" else it
            } ?: "res:/${HEADDRESS_ICONS[abs(seed.hashCode()) % HEADDRESS_ICONS.size]}"
        }

        private val HEADDRESS_ICONS = intArrayOf(R.drawable.default_head_icon, 2131231162, 2131231161)
    }
}
