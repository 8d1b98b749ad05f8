package com.rennonix.ga.client.channel.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.rennonix.ga.base.util.Log
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DatingOpenUserLikeEvent
import unnamed.EventBusHelper
import unnamed.UserLikeInfo

/**
 * Relays DatingOpenUserLikeEvent into userLikeLiveData. The bus registration lasts until
 * onCleared.
 */
class DatingOpenUserLikeViewModel : ViewModel() {

    private val logTag = this::class.java.simpleName

    val userLikeLiveData: MutableLiveData<UserLikeInfo> = MutableLiveData()

    init {
        EventBusHelper.register(this)
    }

    override fun onCleared() {
        super.onCleared()
        EventBusHelper.unregister(this)
    }

    /**
     * Runs on the main thread, so value is set synchronously. The latest event wins.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenUserLike(event: DatingOpenUserLikeEvent) {
        notifyOpenUserLike(event.userLike)
    }

    private fun notifyOpenUserLike(updateData: UserLikeInfo) {
        Log.i(logTag, "notifyOpenUserLike ${updateData.toString()}")
        userLikeLiveData.value = updateData
    }
}
