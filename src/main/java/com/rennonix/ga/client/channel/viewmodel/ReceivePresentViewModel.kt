package com.rennonix.ga.client.channel.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.model.user.ReceivePresentItem
import unnamed.ReceivePresentEventHandler

/**
 * 收礼
 */
class ReceivePresentViewModel : ViewModel() {

    //收礼数据
    val presentItemLiveData: MutableLiveData<ReceivePresentItem> = MutableLiveData()

    //最新收礼数据
    val latestPresentLiveData: MutableLiveData<ReceivePresentItem> = MutableLiveData()

    init {
        // The handler is added with this as its source, so removeSource in onCleared drops it.
        EventCenter.addHandlerWithSource(this, ReceivePresentEventHandler(this))
    }

    override fun onCleared() {
        super.onCleared()
        EventCenter.removeSource(this)
    }

}
