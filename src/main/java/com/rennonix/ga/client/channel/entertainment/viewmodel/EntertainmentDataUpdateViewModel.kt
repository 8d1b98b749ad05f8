package com.rennonix.ga.client.channel.entertainment.viewmodel

import android.arch.lifecycle.MutableLiveData as bl
import android.arch.lifecycle.ViewModel as bz

class EntertainmentDataUpdateViewModel : bz() {
    val dataUpdated: bl<Boolean> = bl()
}
