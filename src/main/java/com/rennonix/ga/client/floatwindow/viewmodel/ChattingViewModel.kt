package com.rennonix.ga.client.floatwindow.viewmodel

import android.app.Application
import com.rennonix.ga.R
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import com.rennonix.ga.base.concurrent.ExecutorCenter
import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.lifecycle.LiveViewModel
import com.rennonix.ga.service.contact.IContactEvent
import com.rennonix.ga.service.group.IGroupEvent
import com.rennonix.ga.service.im.IMessageUIEvent
import com.rennonix.ga.service.voice.IVoiceRecordEvent
import unnamed.AccountUtil
import unnamed.ChatMessage
import unnamed.ChatSessionHolder
import unnamed.ChattingAccountLiveDataFactory
import unnamed.ChattingAccountObserver
import unnamed.Contact
import unnamed.ContactInfo
import unnamed.ContactUtils
import unnamed.ErrorLog
import unnamed.FriendOnlineStatus
import unnamed.FriendshipManager
import unnamed.HistoryLoadObserver
import unnamed.HistoryResultCallback
import unnamed.InputStatusLiveDataFactory
import unnamed.ManagerProxy
import unnamed.MessageListState
import unnamed.NewContact
import unnamed.OnlineStatus
import unnamed.RecordFinishState
import unnamed.Resource
import unnamed.SafeLiveData
import unnamed.SendImageTask
import unnamed.SendStickerTask
import unnamed.StickerItem
import unnamed.StrangerLayerObserver
import unnamed.VoiceRecord
import unnamed.VoiceRecordResult
import unnamed.VoiceRecordTimer
import unnamed.VoiceRecordTimerTask
import unnamed.observeResult
import unnamed.vwv

/**
 * View model for the floating chat window. chatType picks the send path: 2 uses the *FromFloat
 * calls, while 1 and 2 both use float drafts and create chat info on startChat. Event callbacks
 * only arrive between onActive and onInactive.
 */
class ChattingViewModel(
    application: Application,
    private val friendshipManager: FriendshipManager
) : LiveViewModel(application), IContactEvent.ContactListChangeHandler,
    IContactEvent.NewContactIReceiveEvent, IMessageUIEvent, IMessageUIEvent.NewMessageEvent,
    IGroupEvent.GroupOnlineStatusEvent, IContactEvent.FriendOnLineStatusChanged, IVoiceRecordEvent {

    var chatType: Int = 0
    val messageLiveData = MediatorLiveData<MessageListState>()
    val chattingAccountLiveData by lazy(ChattingAccountLiveDataFactory(this))

    private var initialLoad = false
    private var voiceRecordTimer: VoiceRecordTimer? = null

    /**
     * LiveData notifies observers on every set, even with the same value, so null is written only
     * when the account is not already null.
     */
    fun resetChattingAccount() {
        Log.i(myTag, "resetChattingAccount")
        if (chattingAccountLiveData.value != null) {
            chattingAccountLiveData.value = null
        }
    }

    /**
     * For chatType 1 and 2, chat info is created before the duplicate check, so re-selecting the
     * same account still creates it. A virtual account is always re-set, so observers fire again
     * for it.
     */
    fun startChat(chatAccount: String) {
        Log.d(myTag, "startChat $chatAccount")
        when (chatType) {
            1, 2 -> {
                if (!AccountUtil.isVirtualAccount(chatAccount) && ManagerProxy.getChatInfoManager().getChatInfo(
                        chatAccount
                    ) == null
                ) {
                    Log.i(myTag, "new chat info ")
                    ManagerProxy.getChatInfoManager().newChatInfo(chatAccount)
                }
            }
        }
        if (chatAccount == chattingAccountLiveData.value && !AccountUtil.isVirtualAccount(
                chatAccount
            )
        ) {
            Log.i(myTag, "skip duplicated account $chatAccount")
            return
        }
        chattingAccountLiveData.value = chatAccount
    }

    fun sendText(msg: String) {
        val account = chattingAccountLiveData.value
        Log.i(myTag, "sendText $msg to $account")
        account?.let {
            sendTextImpl(it, msg)
        }
    }

    fun sendAtMessage(msg: String) {
        Log.i(myTag, "sendAtMessage $msg to ${chattingAccountLiveData.value}")
        chattingAccountLiveData.value?.let {
            sendAtSomeoneMsgImpl(it, msg)
        }
    }

    private fun sendAtSomeoneMsgImpl(account: String, content: String) {
        when (chatType) {
            2 -> ManagerProxy.getMessageManager()
                .sendAtSomeoneFromFloat(account, content)
            else -> ManagerProxy.getMessageManager().sendAtSomeoneMsg(account, content)
        }
    }

    /**
     * Virtual accounts cannot be sent text through the message manager; the attempt is reported
     * and dropped.
     */
    private fun sendTextImpl(account: String, content: String) {
        if (AccountUtil.isVirtualAccount(account)) {
            ErrorLog.report(myTag, "can not send text via MessageManager to $account")
            return
        }
        when (chatType) {
            2 -> ManagerProxy.getMessageManager().sendTextFromFloat(account, content)
            else -> ManagerProxy.getMessageManager().sendText(account, content)
        }
    }

    /**
     * Returns at once. The send runs on the compute scheduler, and the returned LiveData stays
     * unset when no account is chatting, because no task is queued.
     */
    fun sendImage(imagePath: String): LiveData<String?> {
        val imageLiveData = MutableLiveData<String?>()
        chattingAccountLiveData.value?.let {
            ExecutorCenter.Schedulers.compute()
                .execute(SendImageTask(it, this, imagePath, imageLiveData))
        }
        return imageLiveData
    }

    fun sendImageImpl(
        account: String,
        thumbUrl: String,
        url: String,
        type: Int
    ) {
        when (chatType) {
            2 -> ManagerProxy.getMessageManager()
                .sendImageFromFloat(account, thumbUrl, url, type)
            else -> ManagerProxy.getMessageManager().sendImage(
                account,
                thumbUrl,
                url,
                type
            )
        }
    }

    /**
     * Unlike sendImage, a null account is still passed to the task.
     */
    fun sendSticker(item: StickerItem) {
        val account = chattingAccountLiveData.value
        ExecutorCenter.Schedulers.compute().execute(SendStickerTask(account, item))
    }

    /**
     * Pages older history before the message vwv.f picks from the current list, or from id 0 when
     * the list is empty. Does nothing until messageLiveData holds a value or while the account is
     * null.
     */
    fun loadHistory(
        chatAccount: String? = chattingAccountLiveData.value,
        size: Int = 10,
        scrollState: Int = -1
    ) {
        messageLiveData.value?.let {
            val firstMsgId: Int =
                if (it.messageList.isNullOrEmpty()) 0 else vwv.f(it.messageList).msgId
            if (chatAccount != null) {
                loadHistoryImpl(
                    chatAccount, firstMsgId,
                    size, scrollState
                )
            }
        }
    }

    fun saveLastInputStatus(inputStatus: Int) {
        Log.i(myTag, "saveLastInputStatus $inputStatus ")
        val userConfig = ManagerProxy.getUserConfigManager()
        userConfig.setLastIMInputMethod(inputStatus)
        inputStatusLiveData.value = inputStatus
    }

    val canLoadHistoryLiveData = SafeLiveData<Boolean>(true)

    val inputStatusLiveData by lazy(InputStatusLiveDataFactory)

    /**
     * pendingScrollState is stored even when loading is blocked, and the next notifyDataChanged
     * consumes it. Each allowed request adds a fresh callback as a source, and HistoryLoadObserver
     * drives the flag from its result.
     */
    private fun loadHistoryImpl(
        chatAccount: String, msgId: Int,
        count: Int, scrollState: Int = -1
    ) {
        val canLoadHistory = canLoadHistoryLiveData.value
        pendingScrollState = scrollState
        Log.d(
            myTag,
            "loadHistoryImpl $canLoadHistory $chatAccount from $msgId"
        )
        if (canLoadHistory) {
            val state = HistoryResultCallback<List<ChatMessage>>()
            ManagerProxy.getMessageManager().getHistory(chatAccount, count, msgId, state)
            canLoadHistoryLiveData.addSource(
                state, HistoryLoadObserver(
                    this
                )
            )
        }
    }

    val draftLiveData = MutableLiveData<String?>()

    /**
     * Fake and virtual accounts only update ChatSessionHolder: no manager chat, status, stranger
     * query, history or draft.
     */
    fun startChatInternal(chatAccount: String) {
        Log.d(
            myTag,
            "startChat internal $chatAccount and try to load history"
        )
        //先endChat
        endChatInternal()

        ChatSessionHolder.getInstance().setChattingAccount(chatAccount)
        if (!AccountUtil.isFakeAccount(chatAccount) && !AccountUtil.isVirtualAccount(chatAccount)) {
            ManagerProxy.getMessageManager().startChat(chatAccount)
            // Set before the first history load so its notification reports source 0.
            initialLoad = true
            notifyOnlineStatus(chatAccount)
            notifyStrangerLayerStatus(chatAccount)
            loadHistoryImpl(chatAccount, 0, 10)
            draftLiveData.value = getDraft(chatAccount)
        } else {
            Log.i(myTag, "$chatAccount is fake account, skip real startChat.")
        }
    }

    /**
     * -1 means no pending scroll; it is reset after every notification.
     */
    private var pendingScrollState = -1

    var endChatCallback = MutableLiveData<String>()

    /**
     * Keyed on the manager's current account, not on chattingAccountLiveData, so nothing happens
     * when the manager has no chat.
     */
    private fun endChatInternal(clearCache: Boolean = false) {
        val messageManager = ManagerProxy.getMessageManager()
        val chattingAccount: String? = messageManager.currentChattingAccount
        if (chattingAccount != null) {
            Log.d(myTag, "endChat $chattingAccount internal")
            // Clears the shown account only with clearCache and only when it still matches the
            // ended chat.
            if (clearCache && chattingAccount == chattingAccountLiveData.value) {
                Log.d(myTag, "clear chatting account for end chat")
                chattingAccountLiveData.value = null
            }
            ManagerProxy.getMessageManager().endChat()
            ManagerProxy.getVoiceManager().stopPlay()
            endChatCallback.value = chattingAccount
            voiceRecordResultLiveData.value = null
            // Re-enables history loading so a block from the previous chat does not carry over.
            canLoadHistoryLiveData.value = true
        }
    }

    private fun getDraft(account: String): String? {
        return when (chatType) {
            1, 2 -> ManagerProxy.getChatInfoManager().getFloatDraft(
                account
            )
            else -> ManagerProxy.getChatInfoManager().getDraft(account)
        }
    }

    fun cacheTmpDraft(draft: String) {
        draftLiveData.value = draft
    }

    /**
     * Fake accounts never get drafts saved. For chatType 1 and 2 the draft goes to the float
     * store, matching getDraft.
     */
    fun saveDraft(account: String, draft: String) {
        if (AccountUtil.isFakeAccount(account)) {
            Log.d(myTag, "skip save draft for $draft")
            return
        }
        when (chatType) {
            1, 2 -> ManagerProxy.getChatInfoManager().saveFloatDraft(
                account,
                draft
            )
            else -> ManagerProxy.getChatInfoManager().saveDraft(account, draft)
        }
    }

    fun markMessageRead(message: ChatMessage) {
        Log.d(myTag, "try to mark msg $message read")
        ManagerProxy.getMessageManager().pushMsgRead(message.getTargetAccount(), message.serverMsgId, message.sendTime)
    }

    /**
     * Groups (generic type 3) take the group manager's name. Without a contact, the chat info name
     * is used, then the generic chat string.
     */
    fun getContactName(chatAccount: String): String {
        val contact: Contact? = AccountUtil.getContact(chatAccount)
        return if (contact != null) {
            if (contact.getGenericType() == 3) {
                ManagerProxy.getGroupManager().getChattingGroupName(chatAccount)
            } else {
                contact.getDisplayName()
            }
        } else {
            val chatInfo = ManagerProxy.getChatInfoManager().getChatInfo(chatAccount)
            if (chatInfo != null) {
                chatInfo.displayName
            } else {
                getString(R.string.common_chat)
            }
        }
    }

    /**
     * Handlers are registered with this as source, so the single removeSource in onInactive drops
     * them all.
     */
    override fun onActive() {
        super.onActive()
        EventCenter.addHandlerWithSource(this, this)
        messageLiveData.addSource(
            chattingAccountLiveData, ChattingAccountObserver(this)
        )
    }

    /**
     * The account source is removed before endChatInternal(true), so the null it may write does
     * not reach ChattingAccountObserver.
     */
    override fun onInactive() {
        super.onInactive()
        EventCenter.removeSource(this)
        messageLiveData.removeSource(chattingAccountLiveData)
        endChatInternal(true)
    }

    /**
     * The first notification after startChatInternal reports source 0 whatever dataFrom is. The
     * pending scroll state rides along once and is then reset.
     */
    private fun notifyDataChanged(from: String, list: List<ChatMessage>? = null, dataFrom: Int = 2) {
        Log.d(myTag, "notify ${list?.size} by $from")
        val source = if (initialLoad) {
            initialLoad = false
            0
        } else {
            dataFrom
        }
        val data = MessageListState(
            source,
            list,
            pendingScrollState
        )
        messageLiveData.value = data
        pendingScrollState = -1
    }

    override fun onReceiveNewMessage(targetAccount: String?, msgList: MutableList<ChatMessage>?) {
    }

    /**
     * Sends no list, only source 3.
     */
    override fun onSendNewMessage(targetAccount: String, message: ChatMessage) {
        notifyDataChanged("onSendMessage", null, 3)
    }

    override fun onMsgListChanged(
        targetAccount: String?,
        msgList: MutableList<ChatMessage>?,
        fromType: Int
    ) {
        // fromType 1 maps to source 1; every other value maps to 2.
        val source = if (fromType == 1) 1 else 2
        notifyDataChanged("onMsgListChanged $targetAccount", msgList, source)
    }

    val voiceRecordResultLiveData = MutableLiveData<VoiceRecordResult?>()

    /**
     * Cancels any running timer first so only one runs at a time.
     */
    private fun startVoiceRecordTimer() {
        voiceRecordTimer?.cancel()
        voiceRecordTimer = VoiceRecordTimerTask(this)
        Log.i(myTag, "start voice recorder f")
        voiceRecordTimer?.start()
    }

    /**
     * The timer starts later, in onRecordStart. A failed start posts an error with code -2 and an
     * empty message.
     */
    fun startVoiceRecord(chatAccount: String) {
        val state = when (chatType) {
            2 -> ManagerProxy.getVoiceManager().startRecord(
                chatAccount,
                2
            )
            else -> {
                ManagerProxy.getVoiceManager().startRecord(chatAccount)
            }
        }
        Log.d(myTag, "startVoiceRecord $chatAccount $chatType $state")
        if (!state) {
            voiceRecordResultLiveData.value = VoiceRecordResult.error("", -2)
        }
    }

    fun stopVoiceRecord() {
        ManagerProxy.getVoiceManager().stopRecord()
        cancelRecordTimer()
    }

    fun cancelRecordVoice() {
        ManagerProxy.getVoiceManager().cancelRecord()
        cancelRecordTimer()
    }

    /**
     * Nulling the field makes repeated cancels no-ops.
     */
    private fun cancelRecordTimer() {
        voiceRecordTimer?.cancel()
        voiceRecordTimer = null
    }

    fun cancelRecordVoiceIfNeed() {
        if (ManagerProxy.getVoiceManager().isRecording) {
            cancelRecordVoice()
        }
    }

    private fun sendVoiceMsg(chatAccount: String, record: VoiceRecord) {
        when (chatType) {
            2 -> ManagerProxy.getMessageManager().sendVoiceFromFloat(chatAccount, record)
            else -> ManagerProxy.getMessageManager().sendVoice(chatAccount, record)
        }
    }

    /**
     * DONE and TOO_LONG both send when an account is chatting; TOO_LONG also shows a tip.
     * TOO_SHORT and CANCELLED only post a failure. Each branch returns after cancelling the timer.
     * Other states and a null record fall through to the final cancel, so the timer always stops.
     */
    override fun onRecordFinished(record: VoiceRecord?) {
        if (record != null) {
            when (record.finishState) {
                RecordFinishState.DONE ->
                    run {
                        val chatAccount = chattingAccountLiveData.value
                        chatAccount?.let {
                            sendVoiceMsg(it, record)
                        }

                        cancelRecordTimer()
                        return
                    }
                RecordFinishState.TOO_LONG ->
                    run {
                        val account = chattingAccountLiveData.value
                        account?.let {
                            sendVoiceMsg(it, record)
                        }

                        voiceRecordResultLiveData.value =
                                VoiceRecordResult.sentWithTip(getString(R.string.voice_record_too_long_tip))
                        cancelRecordTimer()
                        return
                    }
                RecordFinishState.TOO_SHORT ->
                    run {
                        voiceRecordResultLiveData.value =
                                VoiceRecordResult.failed(getString(R.string.voice_record_too_short_tip))
                        cancelRecordTimer()
                        return
                    }
                RecordFinishState.CANCELLED ->
                    run {
                        voiceRecordResultLiveData.value =
                                VoiceRecordResult.failed(getString(R.string.voice_record_canceled_tip))
                        cancelRecordTimer()
                        return
                    }
                else -> {
                    Log.w(myTag, "onRecordFinish failed for ${record.finishState}")
                }
            }
        }
        cancelRecordTimer()
    }

    override fun onRecordStart() {
        startVoiceRecordTimer()
    }

    /**
     * Codes -1 and -2 have fixed tips; any other code gets a generic one.
     */
    override fun onRecordError(errCode: Int) {
        val tip = when (errCode) {
            -1 -> "麦克风没有声音，请去权限管理授予Acme录音权限"
            -2 -> "发语音消息需要先退出语音房哦～"
            else -> {
                "未知错误"
            }
        }
        cancelRecordTimer()
        Log.i(myTag, "onRecordError $errCode, $tip")
        voiceRecordResultLiveData.value = VoiceRecordResult.failed(tip)
    }

    override fun onContactListChange(newList: MutableList<ContactInfo>?) {
    }

    override fun onNewContactListChange(newList: MutableList<NewContact>?) {
    }

    override fun onNewContactIReceive(accounts: MutableList<String>?) {
    }

    override fun onBandedContactListChange(newList: MutableList<ContactInfo>?) {
    }

    override fun onError(errCode: Int, errMsg: String?) {
    }

    val onlineStatusLiveData = MutableLiveData<OnlineStatus>()

    /**
     * Ignored unless the account is the one shown. Example: 3 of 20 online gives "Name(3/20)".
     */
    override fun onlineStatusChange(account: String, onlineCnt: Int, memberCnt: Int) {
        if (chattingAccountLiveData.value == account) {
            onlineStatusLiveData.value = OnlineStatus(
                account = account,
                statusLabel = "${getContactName(account)}(${onlineCnt}/${memberCnt})"
            )
        }
    }

    /**
     * A null map or a missing entry yields null, which notifyFriendOnlineStatus drops, so the
     * previous label stays.
     */
    override fun onOnLineStatusChanged(online: MutableMap<String, FriendOnlineStatus>?) {
        val account = chattingAccountLiveData.value ?: return
        val friendOnlineStatus = online?.get(account)
        notifyFriendOnlineStatus(account, friendOnlineStatus)
    }

    private fun notifyOnlineStatus(account: String) {
        // Non-user and system accounts get a label with just the contact name.
        if (AccountUtil.isUserAccount(account) && !AccountUtil.isSystemAccount(
                account
            )
        ) {
            val friendOnlineStatus = ManagerProxy.getContactManager().getFriendStatus(account)
            notifyFriendOnlineStatus(account, friendOnlineStatus)
        } else {
            val status = OnlineStatus(
                account = account,
                statusLabel = getContactName(account)
            )
            onlineStatusLiveData.value = status
        }
    }

    private fun notifyFriendOnlineStatus(
        account: String,
        friendOnlineStatus: FriendOnlineStatus?
    ) {
        if (friendOnlineStatus != null) {
            val statusLabel = ContactUtils.getOnlineStatusDesc(friendOnlineStatus)
            onlineStatusLiveData.value = OnlineStatus(
                0,
                account,
                statusLabel,
                friendOnlineStatus.isOnline(),
                friendOnlineStatus.isOnWeb(),
                friendOnlineStatus.clientType
            )
        }
    }


    private fun notifyStrangerLayerStatus(account: String) {
        friendshipManager.queryStrangerStatus(account)
            .observeResult(StrangerLayerObserver(this, account))
    }

    val strangerLayerLiveData = MutableLiveData<Boolean>()

    fun followUser(chatAccount: String): LiveData<Resource<Int>> {
        return friendshipManager.followUser(chatAccount)
    }
}
