package com.rennonix.ga.client.channel.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.rennonix.ga.base.util.Log
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DatingHeartValueChangeEvent
import unnamed.EventBusHelper
import unnamed.HeartValueUpdate

/**
 * Relays DatingHeartValueChangeEvent into heartValueLiveData. It registers on creation and
 * unregisters in onCleared.
 */
class DatingHeartValueChangeViewModel : ViewModel() {

    private val logTag = this::class.java.simpleName

    val heartValueLiveData: MutableLiveData<HeartValueUpdate> = MutableLiveData()

    init {
        EventBusHelper.register(this)
    }

    override fun onCleared() {
        super.onCleared()
        EventBusHelper.unregister(this)
    }

    /**
     * MAIN delivery allows setting value directly. Each event replaces the previous update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDatingHeartValueChange(event: DatingHeartValueChangeEvent) {
        notifyHeartValueChange(event.updateData)
    }

    private fun notifyHeartValueChange(updateData: HeartValueUpdate) {
        Log.i(logTag, "notifyDatingHeartValueChange ${updateData.toString()}")
        heartValueLiveData.value = updateData
    }
}
