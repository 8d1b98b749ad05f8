package com.rennonix.ga.client.channel.viewmodel

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.lifecycle.LiveViewModel
import org.greenrobot.eventbus.Subscribe
import unnamed.EventBusHelper
import unnamed.MicSpace
import unnamed.UserChooseStatusEvent

class UserChooseStatusUpdateModel(application: Application) : LiveViewModel(application) {

    private val logTag = this::class.java.simpleName

    val chooseStatusLiveData: MutableLiveData<List<MicSpace>> = MutableLiveData()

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
    fun onUserChooseStatusChange(event: UserChooseStatusEvent) {
        notifyUserChooseStatusUpdate(event.micSpaces)
    }

    private fun notifyUserChooseStatusUpdate(micSpaces: List<MicSpace>) {
        Log.i(logTag, "notifyUserChooseStatusUpdate ${micSpaces.toString()}")
        // Quick successive events may coalesce, so observers see only the latest list.
        chooseStatusLiveData.postValue(micSpaces)
    }

}
