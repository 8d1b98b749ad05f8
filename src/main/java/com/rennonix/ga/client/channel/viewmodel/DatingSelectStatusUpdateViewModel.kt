package com.rennonix.ga.client.channel.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.rennonix.ga.base.util.Log
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DatingSelectStatus
import unnamed.DatingSelectStatusUpdateEvent
import unnamed.EventBusHelper

/**
 * Relays DatingSelectStatusUpdateEvent into selectStatusLiveData. The bus registration lasts until
 * onCleared.
 */
class DatingSelectStatusUpdateViewModel : ViewModel() {
    private val logTag = this::class.java.simpleName

    val selectStatusLiveData: MutableLiveData<List<DatingSelectStatus>> = MutableLiveData()

    init {
        EventBusHelper.register(this)
    }

    override fun onCleared() {
        super.onCleared()
        EventBusHelper.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDatingSelectStatusUpdate(event: DatingSelectStatusUpdateEvent) {
        notifyDatingSelectStatusUpdate(event.statusList)
    }

    /**
     * The event's list is stored as is, not copied. Later changes to it by the sender are visible
     * to observers.
     */
    private fun notifyDatingSelectStatusUpdate(statusList: MutableList<DatingSelectStatus>) {
        Log.i(logTag, "notifyDatingSelectStatusUpdate ${statusList.toString()}")
        selectStatusLiveData.value = statusList
    }

}
