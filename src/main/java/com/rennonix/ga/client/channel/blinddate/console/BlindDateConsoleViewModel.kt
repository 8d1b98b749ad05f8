package com.rennonix.ga.client.channel.blinddate.console

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import com.rennonix.ga.lifecycle.LiveViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BlindDatePhaseEvent
import unnamed.EventBusHelper
import unnamed.ManagerProxy

class BlindDateConsoleViewModel(application: Application): LiveViewModel(application) {

    val consoleEnabled = MutableLiveData<Boolean>()

    val phase = MutableLiveData<Int>()


    override fun onActive() {
        super.onActive()
        EventBusHelper.register(this)
        // Seeds the phase from the channel manager on activation, because phase events posted
        // while unregistered are never received.
        phase.value = ManagerProxy.getChannelManager().currentBlindDatePhase
    }

    override fun onInactive() {
        EventBusHelper.unregister(this)
        super.onInactive()
    }

    /**
     * Delivered on the main thread, so assigning value directly is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPhaseChangeEvent(phaseEvent: BlindDatePhaseEvent) {
        phase.value = phaseEvent.phase
    }
}
