package com.rennonix.ga.client.channel.entertainment.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

class EntertainmentDataUpdateViewModel : ViewModel() {
    /**
     * Starts with no value, so observers are not called until something sets it.
     */
    val dataUpdated: MutableLiveData<Boolean> = MutableLiveData()
}
