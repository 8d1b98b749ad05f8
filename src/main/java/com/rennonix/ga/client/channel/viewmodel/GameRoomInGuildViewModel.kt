package com.rennonix.ga.client.channel.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.rennonix.ga.base.util.Log
import org.greenrobot.eventbus.Subscribe
import unnamed.EventBusHelper
import unnamed.GuildStatusChangeEvent

class GameRoomInGuildViewModel : ViewModel() {

    /**
     * Null until the first GuildStatusChangeEvent arrives.
     */
    private val guildRoomLiveData: MutableLiveData<Boolean> = MutableLiveData()

    fun getGuildRoomLiveData() = guildRoomLiveData

    private val logTag = this::class.java.simpleName

    init {
        EventBusHelper.register(this)
    }

    override fun onCleared() {
        super.onCleared()
        EventBusHelper.unregister(this)
    }

    /**
     * No threadMode is given, so this runs on the posting thread. postValue keeps it valid off the
     * main thread.
     */
    @Subscribe
    fun onGuildStatusChange(event: GuildStatusChangeEvent) {
        Log.i(logTag, "GameRoomInGuildViewModel onGuildStatusChange ${event.inGuild}")
        guildRoomLiveData.postValue(event.inGuild)
    }

}
