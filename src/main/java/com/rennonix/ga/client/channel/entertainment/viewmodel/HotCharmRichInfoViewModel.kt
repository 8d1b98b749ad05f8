package com.rennonix.ga.client.channel.entertainment.viewmodel

import android.app.Application
import android.arch.lifecycle.MutableLiveData

import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.lifecycle.LiveViewModel
import com.rennonix.ga.service.channel.entertainment.ICharmRichChangeEvent
import com.rennonix.ga.service.channel.entertainment.IHotChannelChangeEvent

class HotCharmRichInfoViewModel(application: Application) : LiveViewModel(application), ICharmRichChangeEvent, IHotChannelChangeEvent {


    var charmRichData = MutableLiveData<Boolean>()

    override fun onActive() {
        super.onActive()
        // Listens only while active; onInactive removes this source again, so events are dropped
        // while nothing observes.
        EventCenter.addHandlerWithSource(this, this)
    }

    override fun onInactive() {
        super.onInactive()
        EventCenter.removeSource(this)
    }

    override fun onCharmRichChange(target: Boolean) {
        charmRichData.value = target
    }

    /**
     * Both change events write the same LiveData, so observers cannot tell which event fired.
     */
    override fun onHotChannelChange(change: Boolean) {
        charmRichData.value = change
    }

}
