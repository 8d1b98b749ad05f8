package com.rennonix.ga.client.channel.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

/** TEMPORARY placeholder (stubs/tmp) until the real view model comes in; deleted at merge. */
class GameRoomInGuildViewModel : ViewModel() {
    private val guildRoomLiveData: MutableLiveData<Boolean> = MutableLiveData()
    fun getGuildRoomLiveData(): MutableLiveData<Boolean> = guildRoomLiveData
}
