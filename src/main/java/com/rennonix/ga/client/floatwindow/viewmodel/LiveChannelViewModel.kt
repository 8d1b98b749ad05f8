package com.rennonix.ga.client.floatwindow.viewmodel

import android.app.Application
import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.lifecycle.LiveViewModel
import com.rennonix.ga.service.mutualbiz.ILiveChannelInfoConfigEvent
import unnamed.DefaultMutableLiveData
import unnamed.ManagerProxy

class LiveChannelViewModel(application: Application) :
        LiveViewModel(application), ILiveChannelInfoConfigEvent {

    /**
     * Seeded with the current id so observers get a value before any change event arrives.
     */
    val liveChannelId: DefaultMutableLiveData<Int> = ManagerProxy.getChannelManager().myLiveChannelId.let {
        DefaultMutableLiveData(it)
    }

    /**
     * Registered once at construction, not on active/inactive, so updates arrive even while
     * unobserved.
     */
    init {
        EventCenter.addHandlerWithSource(this, this)
    }

    override fun onLiveChannelIdChange(channelId: Int) {
        Log.i(myTag, "onLiveChannelIdChange: $channelId")
        liveChannelId.value = channelId
    }
}
