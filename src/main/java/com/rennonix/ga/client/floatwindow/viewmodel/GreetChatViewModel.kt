package com.rennonix.ga.client.floatwindow.viewmodel

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.lifecycle.LiveViewModel
import com.rennonix.ga.service.chatinfo.IChatInfoEvent
import unnamed.ChatInfo
import unnamed.ManagerProxy

class GreetChatViewModel(application: Application) : LiveViewModel(application), IChatInfoEvent {

    val greetChatLiveData = MutableLiveData<List<ChatInfo>>()

    private fun notifyDataChanged(caller: String, data: List<ChatInfo>? = null) {
        Log.d(myTag, "notify by $caller")
        // setValue, so both callers must run on the main thread. A null list is passed on as null.
        greetChatLiveData.value = data
    }

    override fun onActive() {
        super.onActive()
        notifyDataChanged("onActive", ManagerProxy.getChatInfoManager().greetChatList)
        EventCenter.addHandlerWithSource(this, this)
    }

    override fun onInactive() {
        super.onInactive()
        EventCenter.removeSource(this)
    }

    /**
     * Only the greet list is shown here, so plain chat list changes are ignored.
     */
    override fun onChatListChanged(infoList: MutableList<ChatInfo>?) {
    }

    override fun onGreetChatListChanged(infoList: MutableList<ChatInfo>?) {
        notifyDataChanged("onGreetChatChanged", infoList)
    }

}
