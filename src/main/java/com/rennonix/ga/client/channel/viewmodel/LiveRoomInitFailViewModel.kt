package com.rennonix.ga.client.channel.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.rennonix.ga.base.util.Log
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.EventBusHelper
import unnamed.LiveRoomInitFailEvent

class LiveRoomInitFailViewModel : ViewModel() {

    private val logTag = LiveRoomInitFailViewModel::class.java.simpleName

    val initFailLiveData: MutableLiveData<Int> = MutableLiveData()

    init {
        EventBusHelper.register(this)
    }

    override fun onCleared() {
        super.onCleared()
        EventBusHelper.unregister(this)
    }

    /**
     * MAIN delivery lets postInitFailCode set value synchronously. A later failure code replaces
     * the earlier one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveRoomInitFail(event: LiveRoomInitFailEvent) {
        Log.i(logTag, "onLiveRoomInitFail")
        postInitFailCode(event.code)
    }

    private fun postInitFailCode(code: Int) {
        initFailLiveData.value = code
    }

}
