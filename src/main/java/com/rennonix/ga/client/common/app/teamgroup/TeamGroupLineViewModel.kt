package com.rennonix.ga.client.common.app.teamgroup

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.lifecycle.LiveViewModel
import com.rennonix.ga.model.guild.teamgroup.TeamGroupInviteInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BottomChangeEvent
import unnamed.EventBusHelper
import unnamed.IntoChannelEvent
import unnamed.JoinEvent
import unnamed.JoinInfo
import unnamed.LineChangeEvent
import unnamed.ManagerProxy
import unnamed.MemberErrorEvent
import unnamed.MemberQuitEvent
import unnamed.MemberStartEvent

/**
 * Every subscriber below runs on the main thread, so each one assigns LiveData.value directly.
 */
class TeamGroupLineViewModel(application: Application) : LiveViewModel(application) {
    val joinInfo : MutableLiveData<JoinInfo> = MutableLiveData()
    val inviteInfo : MutableLiveData<TeamGroupInviteInfo> = MutableLiveData()
    val inviteVisible : MutableLiveData<Boolean> = MutableLiveData()
    val memberQuit : MutableLiveData<MemberQuitEvent> = MutableLiveData()
    val memberStart : MutableLiveData<MemberStartEvent> = MutableLiveData()
    val lineFlag : MutableLiveData<Boolean> = MutableLiveData()
    val channelId : MutableLiveData<Int> = MutableLiveData()
    val memberError : MutableLiveData<MemberErrorEvent> = MutableLiveData()
    val bottomChange : MutableLiveData<Int> = MutableLiveData()

    /**
     * Set when the manager's invite was shown. A later activation with no invite then clears it
     * once rather than every time.
     */
    private var invitePending = false

    override fun onActive() {
        super.onActive()
        EventBusHelper.register(this)
        // The invite is read from the manager on each activation, because events posted while this
        // object is unregistered never reach it.
        val currentTeamGroupInviteInfo = ManagerProxy.getTeamGroupManager().currentTeamGroupInviteInfo
        if(currentTeamGroupInviteInfo != null) {
            invitePending = true
            inviteInfo.value = currentTeamGroupInviteInfo
            inviteVisible.value = true
        } else {
            // Null is pushed only if an invite was shown earlier. inviteVisible keeps its last
            // value.
            if(invitePending) {
                invitePending = false
                inviteInfo.value = currentTeamGroupInviteInfo
            }
        }
    }

    override fun onInactive() {
        EventBusHelper.unregister(this)
        super.onInactive()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onJoinEvent(joinEvent: JoinEvent) {
        Log.d("TeamGroupLineViewModel", "onJoinEvent")
        joinInfo.value = JoinInfo(
                joinEvent.lineInfo,
                joinEvent.memberInfo
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTeamGroupMemberQuitEvent(quitEvent: MemberQuitEvent) {
        Log.d("TeamGroupLineViewModel", "TeamGroupLineViewModel onTeamGroupMemberQuitEvent")
        memberQuit.value = quitEvent
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTeamGroupMemberStartEvent(startEvent: MemberStartEvent) {
        Log.d("TeamGroupLineViewModel", "TeamGroupLineViewModel onTeamGroupMemberStartEvent")
        memberStart.value = startEvent
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTeamGroupMemberErrorEvent(errorEvent: MemberErrorEvent) {
        memberError.value = errorEvent
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTeamGroupIntoChannelEvent(intoChannelEvent: IntoChannelEvent) {
        channelId.value = intoChannelEvent.channelId
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTeamGroupBottomChange(bottomChangeEvent: BottomChangeEvent) {
        bottomChange.value = bottomChangeEvent.bottomState
    }

    /**
     * setValue notifies observers synchronously, so observers of inviteInfo run before
     * inviteVisible and lineFlag are updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTeamGroupLineChangeEven(groupLineChangeEvent: LineChangeEvent) {
        inviteInfo.value = groupLineChangeEvent.inviteInfo
        inviteVisible.value = groupLineChangeEvent.inviteVisible
        lineFlag.value = groupLineChangeEvent.lineFlag
    }
}
