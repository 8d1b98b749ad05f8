package com.rennonix.ga.client.widget.present

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import com.rennonix.ga.lifecycle.LiveViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.EventBusHelper
import unnamed.NewRocketStateChangeEvent
import unnamed.RocketState

/**
 * Mirrors the latest rocket state from the event bus, but only while active; rocketState keeps its
 * last value while inactive.
 */
class ChannelRocketViewModel(application: Application) : LiveViewModel(application) {

    val rocketState = MutableLiveData<RocketState>()

    // 1: 激活，2: 未激活
    val activeStatus = MutableLiveData<Int>()

    public override fun onActive() {
        super.onActive()
        activeStatus.value = 1
        // Events arrive only between this register and the unregister in onInactive.
        EventBusHelper.register(this)
    }

    public override fun onInactive() {
        EventBusHelper.unregister(this)
        activeStatus.value = 2
        super.onInactive()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewRocketChangeEvent(newRocketStateChangeEvent: NewRocketStateChangeEvent) {
        rocketState.value = newRocketStateChangeEvent.rocketState
    }
}
