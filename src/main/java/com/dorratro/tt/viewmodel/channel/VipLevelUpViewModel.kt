package com.dorratro.tt.viewmodel.channel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.rennonix.ga.base.util.Log
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.EventBusHelper
import unnamed.VipLevel
import unnamed.VipLevelUpEvent
import java.util.ArrayDeque

class VipLevelUpViewModel : ViewModel() {

    private val tag = VipLevelUpViewModel::class.simpleName

    private val levelUpSource = MutableLiveData<VipLevel>()
    private val pendingLevelUpQueue = ArrayDeque<VipLevel>()

    val levelUpLiveData: LiveData<VipLevel>
        get() = levelUpSource

    init {
        EventBusHelper.register(this)
    }

    override fun onCleared() {
        super.onCleared()
        EventBusHelper.unregister(this)
    }

    /**
     * Delivered on the main thread, so the value can be set directly and the queue is touched from
     * one thread only.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipLevelUp(event: VipLevelUpEvent) {
        Log.i(tag, "onChannelVipLevelEvent")
        // Every level-up is queued, while the LiveData keeps only the latest. pollLevelUp drains
        // the skipped ones in arrival order and returns null when the queue is empty.
        pendingLevelUpQueue.offer(event.vipLevel())
        levelUpSource.value = event.vipLevel()
    }

    fun pollLevelUp() =
        pendingLevelUpQueue.poll()

    fun clearLevelUpQueue() = pendingLevelUpQueue.clear()
}
