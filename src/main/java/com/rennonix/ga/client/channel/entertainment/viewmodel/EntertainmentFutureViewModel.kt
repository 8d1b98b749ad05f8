package com.rennonix.ga.client.channel.entertainment.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

class EntertainmentFutureViewModel : ViewModel() {
    /**
     * Starts with no value, so observers are not called until something sets it.
     */
    val futureChanged: MutableLiveData<Boolean> = MutableLiveData()
}
