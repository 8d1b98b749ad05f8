package com.rennonix.ga.client.message.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.dorratro.tt.viewmodel.BaseViewModel
import com.rennonix.ga.base.util.Log
import org.greenrobot.eventbus.Subscribe
import unnamed.EventBusHelper
import unnamed.NetworkState
import unnamed.NetworkStateEvent
import unnamed.NetworkStateItem
import unnamed.changeValue

class NetworkStateViewModel() : BaseViewModel() {

    private val networkStateData: MutableLiveData<NetworkStateItem> = MutableLiveData()

    val networkState: LiveData<NetworkStateItem> = networkStateData


    init {
        // Registering here lets the sticky subscription below receive the last posted network
        // event right away.
        EventBusHelper.register(this)
    }

    @Subscribe(sticky = true)
    fun onNetworkStateChanged(event: NetworkStateEvent) {
        Log.i(myTag, "onNetworkStateChanged current ${event.current}, last ${event.last}")
        notifyNetworkState(event.current.isUnavailable(), "onNetworkStateChange")
    }

    private fun notifyNetworkState(unavailable: Boolean, from: String) {
        Log.d(myTag, "notifyNetworkState unavailable $unavailable by $from")
        // Only an unavailable network yields an item. Any other state publishes null, so
        // createItemList leaves the network slot out.
        networkStateData.changeValue(if (unavailable) NetworkStateItem(unavailable) else null)
    }

    private fun NetworkState.isUnavailable() = this == NetworkState.UNAVAILABLE
}
