package com.rennonix.ga.client.message.viewmodel

import android.app.Activity
import android.app.Application
import android.support.v4.app.FragmentActivity
import com.rennonix.ga.R
import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.base.util.StringUtils
import com.rennonix.ga.client.message.MessageLongClickDialogFragment
import com.rennonix.ga.lifecycle.LiveViewModel
import com.rennonix.ga.service.chatinfo.IChatInfoEvent
import com.rennonix.ga.service.contact.IContactEvent
import com.rennonix.ga.service.network.INetworkEvent
import unnamed.AccountUtil
import unnamed.ChannelAnalytics
import unnamed.ChannelStats
import unnamed.ChatInfo
import unnamed.FriendOnlineStatus
import unnamed.ManagerProxy
import unnamed.PhoneVerifyHelper
import android.arch.lifecycle.MutableLiveData

/**
 * Chat list for the message tab. It re-reads the manager's list on chat, status or disturb
 * changes, and refreshes read status on list change or reconnect.
 */
class ChatInfoViewModel(app: Application):
    LiveViewModel(app),
    IChatInfoEvent,
    IContactEvent.ContactDisturbChange,
    IContactEvent.FriendOnLineStatusChanged,
    INetworkEvent.ServerConnectStateChangeEvent {

    val chatInfoListLiveData = MutableLiveData<List<ChatInfo>>()

    fun toChat(activity: Activity, chatInfo: ChatInfo) {
        when {
            // The first matching branch wins. The official account is checked before the
            // public-account and answer entries.
            chatInfo.account == "100@official" -> {
                PhoneVerifyHelper.openOfficialMessage(activity)
                ChannelAnalytics.trackEvent(activity, "my_game_message", "")
                ChannelStats.reportEvent("64000168")
            }
            AccountUtil.isPublicAccountEntry(chatInfo.account) ->
                PhoneVerifyHelper.openPublicAccountPage(activity)
            AccountUtil.isMyAnswerEntry(chatInfo.account) ->
                PhoneVerifyHelper.openMyAnswerPage(activity)
            else -> {
                // The chat opens first. The two special accounts are then also tracked.
                PhoneVerifyHelper.openChat(activity, chatInfo.account, chatInfo.avatar, chatInfo.remark)
                if (AccountUtil.isNewGameRecommendAccount(chatInfo.account)) {
                    ChannelAnalytics.trackEvent(activity, "tt_new_game_recommend", "")
                    ChannelStats.reportEvent("64000167")
                } else if (AccountUtil.isVoiceAssistantAccount(chatInfo.account)) {
                    ChannelAnalytics.trackEvent(activity, "tt_voice_assistent", "")
                    ChannelStats.reportEvent("64000166")
                }
            }
        }
    }

    fun manipulateChatInfo(activity: FragmentActivity, chatInfo: ChatInfo) {
        val name: String
        // The friend-verify account always shows a fixed string, whatever its remark is.
        if (AccountUtil.isFriendVerifyAccount(chatInfo.account)) {
            name = activity.getString(R.string.friend_verify_account)
        } else {
            // An empty remark falls back to the raw account.
            name = if (StringUtils.isEmpty(chatInfo.remark)) chatInfo.account else chatInfo.remark
        }
        // The dialog is shown only while this view model is active.
        if (isActive) {
            val dialogFragment = MessageLongClickDialogFragment.newInstance(chatInfo.account, name, chatInfo.type)
            dialogFragment.show(activity.supportFragmentManager, "")
            // Commits the show immediately, so the fragment is attached when this returns.
            activity.supportFragmentManager.executePendingTransactions()
        }
    }

    private fun notifyDataChange(caller: String) {
        Log.v(myTag, "$caller notifyDataChange")
        // Event payloads are ignored. The manager's current chatList is what gets posted.
        chatInfoListLiveData.value = ManagerProxy.getChatInfoManager().chatList
    }

    override fun onActive() {
        super.onActive()
        notifyDataChange("onActive")
        EventCenter.addHandlerWithSource(this, this)
    }

    override fun onInactive() {
        super.onInactive()
        EventCenter.removeSource(this)
    }

    /**
     * The default interval is 30 * 1000 = 30000. Reconnect passes 10000.
     */
    private fun requestChatInfoListReadStatusList(interval: Int = 30 * 1000) {
        ManagerProxy.getChatInfoManager().requestChatInfoListReadStatusList(interval)
    }

    override fun onChatListChanged(infoList: MutableList<ChatInfo>?) {
        notifyDataChange("onChatListChanged")
        // Read status is requested after every list change.
        requestChatInfoListReadStatusList()
    }

    /**
     * Greet list changes do not refresh this list.
     */
    override fun onGreetChatListChanged(infoList: MutableList<ChatInfo>?) {
    }

    override fun onOnLineStatusChanged(online: MutableMap<String, FriendOnlineStatus>?) {
        notifyDataChange("onOnLineStatusChanged")
    }

    override fun onContactDisturbStatusChange(account: String?) {
        notifyDataChange("onContactDisturbStatusChange")
    }

    override fun onServerDisconnected() {

    }

    override fun onServerConnected() {
        requestChatInfoListReadStatusList(10 * 1000)
    }
}
