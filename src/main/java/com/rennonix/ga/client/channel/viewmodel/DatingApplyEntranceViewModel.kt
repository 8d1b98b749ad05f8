package com.rennonix.ga.client.channel.viewmodel

import android.app.Application
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import android.support.annotation.StringRes
import com.rennonix.ga.R
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.lifecycle.LiveViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ApplyEntranceStatus
import unnamed.DatingApplyEvent
import unnamed.DatingApplyStatusEvent
import unnamed.DatingUtils
import unnamed.EntranceInfo
import unnamed.EntranceInfoObserver
import unnamed.EventBusHelper
import unnamed.ManagerProxy
import unnamed.MicSpace

/**
 * 相亲申请上麦入口，主要处理上麦、下麦，申请上麦、取消申请上麦等逻辑
 */
class DatingApplyEntranceViewModel(app: Application) : LiveViewModel(app) {

    val applyEntranceStatus: MediatorLiveData<ApplyEntranceStatus> = MediatorLiveData()//包含申请上麦状态、申请上麦文本内容等数据
    val entranceInfo = MutableLiveData<EntranceInfo>()

    init {
        // Every entranceInfo change is mapped into applyEntranceStatus through
        // EntranceInfoObserver, so observers of applyEntranceStatus see both paths.
        applyEntranceStatus.addSource(entranceInfo, EntranceInfoObserver(this))
        EventBusHelper.register(this)
    }

    /**
     * 如果麦位发送变化，用户上麦，自动取消申请上麦
     */
    fun onMicSpacesChanged(micSpaces: List<MicSpace>) {
        // first() throws on an empty list, so callers must pass at least one mic space. Only the
        // first entry is checked.
        val first = micSpaces.first()
        if (DatingUtils.isDatingUser(first.uid.toLong())) {
            val channelManager = ManagerProxy.getChannelManager()
            // Clears the stored apply flag first. The refresh below also passes false as
            // applyStatus, so the result is 2 or 3 if the user is on mic, otherwise 0.
            channelManager.setDatingApplyStatus(false)
            notifyStatusBySource(this, "onEvent MicChange")
        }
    }

    override fun onActive() {
        super.onActive()
        val channelManager = ManagerProxy.getChannelManager()
        notifyUserMicStatus("onActive", channelManager.datingApplyStatus)
    }

    override fun onCleared() {
        super.onCleared()
        EventBusHelper.unregister(this)
    }

    /**
     * 用户是否申请上麦根据下面的刷新
     */
    private fun notifyUserMicStatus(caller: String, applyStatus: Boolean) {
        Log.d(myTag, "notifyUserMicStatus by caller $caller")
        var info = entranceInfo.value
        val channelManager = ManagerProxy.getChannelManager()
        // 3：相亲中，2：在麦上，1：已申请上麦，0：普通
        val status = if (channelManager.isSelfOnMic) {
            if (isDatingEnabled) {//表示正在相亲
                3
            } else {
                2
            }
        } else {
            if (applyStatus) {
                1
            } else {
                0
            }
        }
        // An existing EntranceInfo is updated in place and posted again rather than replaced.
        if (info == null) {
            info = EntranceInfo(status)
        } else {
            info.setState(status)
        }
        // postValue makes this callable from any thread. Several quick calls may collapse so that
        // only the last state is delivered.
        entranceInfo.postValue(info)
    }

    /**
     * 相亲开始的消息
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun applyDatingEntranceEvent(event: DatingApplyEvent) {
        if (isDatingEnabled) {
            val info = event.info
            val count = info.memberCount
            // While dating is enabled, state 3 is written straight to applyEntranceStatus,
            // bypassing entranceInfo.
            applyEntranceStatus.value = ApplyEntranceStatus(3, getMicMemberText(count), info.content)
        } else {
            val channelManager = ManagerProxy.getChannelManager()
            notifyUserMicStatus("applyDatingEntranceEvent", channelManager.datingApplyStatus)
        }
    }

    /**
     * 相亲申请上麦的人数
     * @param count
     * @return
     */
    private fun getMicMemberText(count: Int): String {
        // Example: a count of 5 gives "5" followed by dating_mic_member_text. A count of 0 or
        // below gives dating_mic_member alone.
        return if (count > 0) {
            "$count${getString(R.string.dating_mic_member_text)}"
        } else {
            getString(R.string.dating_mic_member)
        }
    }

    /**
     * 相亲邀请上麦的结果，自己申请上麦了通知刷新
     * @param status
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun datingApplyStatusEvent(status: DatingApplyStatusEvent) {
        notifyUserMicStatus("datingApply", status.applied)
    }

    companion object {

        /**
         * Read on each access, so a change in DatingUtils shows up at once.
         */
        private val isDatingEnabled: Boolean
            get() = DatingUtils.isDatingEnabled()

        private fun notifyStatusBySource(model: DatingApplyEntranceViewModel, caller: String) {
            model.notifyUserMicStatus(caller, false)
        }

        fun getStringFromModel(model: DatingApplyEntranceViewModel, @StringRes resId: Int, vararg formatArgs: Any): String {
            return model.getString(resId, *formatArgs)
        }

        fun getTag(model: DatingApplyEntranceViewModel): String {
            return model.myTag
        }

        fun getApplyMicCountText(model: DatingApplyEntranceViewModel): String {
            val channelManager = ManagerProxy.getChannelManager()
            return model.getMicMemberText(channelManager.dateApplyMicMemberCount)
        }
    }


}
