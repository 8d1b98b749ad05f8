package com.rennonix.ga.client.common.app.teamgroup

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.lifecycle.LiveViewModel
import com.rennonix.ga.model.guild.teamgroup.TeamGroupInviteInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.EventBusHelper
import unnamed.InviteEvent

/**
 * Clears any invite left from an earlier active period before registering, so observers see null
 * until a new InviteEvent arrives.
 */
class TeamGroupInviteViewModel(application: Application) : LiveViewModel(application) {
    val inviteInfo : MutableLiveData<TeamGroupInviteInfo> = MutableLiveData()
    val inviteTotal : MutableLiveData<Int> = MutableLiveData()

    override fun onActive() {
        super.onActive()
        inviteInfo.value = null
        EventBusHelper.register(this)
    }

    override fun onInactive() {
        EventBusHelper.unregister(this)
        super.onInactive()
    }

    /**
     * Runs on the main thread, which assigning LiveData.value requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInviteEvent(teamGroupLineInviteEvent: InviteEvent) {
        Log.d("TeamGroupInviteViewModel", "onInviteEvent")
        inviteInfo.value = teamGroupLineInviteEvent.inviteInfo
        inviteTotal.value = teamGroupLineInviteEvent.inviteTotal
    }
}
