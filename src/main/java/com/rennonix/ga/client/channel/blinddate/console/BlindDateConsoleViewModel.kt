package com.rennonix.ga.client.channel.blinddate.console

import android.app.Application
import com.rennonix.ga.lifecycle.LiveViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BlindDatePhaseEvent
import unnamed.EventBusHelper
import unnamed.ManagerProxy
import android.arch.lifecycle.MutableLiveData as bl

class BlindDateConsoleViewModel(application: Application): LiveViewModel(application) {

    val consoleEnabled = bl<Boolean>()

    val phase = bl<Int>()


    override fun onActive() {
        super.onActive()
        EventBusHelper.register(this)
        val phase = ManagerProxy.getChannelManager().currentBlindDatePhase
        this.phase.value = phase
    }

    override fun onInactive() {
        EventBusHelper.unregister(this)
        super.onInactive()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPhaseChangeEvent(phaseEvent: BlindDatePhaseEvent) {
        phase.value = phaseEvent.phase
    }
}
