package com.rennonix.ga.client.channel.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.rennonix.ga.base.util.Log
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DatingVipMicChangeEvent
import unnamed.EventBusHelper
import unnamed.VipMicInfo

/**
 * Relays DatingVipMicChangeEvent into vipMicLiveData. The bus registration lasts until onCleared.
 */
class DatingVipMicChangeModel : ViewModel() {

    private val logTag = this::class.java.simpleName

    val vipMicLiveData: MutableLiveData<VipMicInfo> = MutableLiveData()

    init {
        EventBusHelper.register(this)
    }

    override fun onCleared() {
        super.onCleared()
        EventBusHelper.unregister(this)
    }

    /**
     * MAIN delivery allows setting value directly. Each event replaces the previous info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDatingVipMicUpdate(event: DatingVipMicChangeEvent) {
        notifyDatingVipMicUpdate(event.vipMic)
    }

    private fun notifyDatingVipMicUpdate(vipMicInfo: VipMicInfo) {
        Log.i(logTag, "notifyDatingVipMicUpdate ${vipMicInfo.toString()}")
        vipMicLiveData.value = vipMicInfo
    }



}
