package com.rennonix.ga.client.floatwindow.viewmodel

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.lifecycle.LiveViewModel
import com.rennonix.ga.service.chatinfo.IChatInfoEvent
import com.rennonix.ga.service.contact.IContactEvent
import unnamed.ChatInfo
import unnamed.ChatInfoItem
import unnamed.ChatInfoListLoader
import unnamed.FriendOnlineStatus
import unnamed.ManagerProxy

/**
 * Every handled event reloads the full raw chat list through ChatInfoListLoader instead of using
 * the event payload.
 */
class FloatChatInfoViewModel(app: Application) : LiveViewModel(app), IChatInfoEvent,
    IContactEvent.ContactDisturbChange, IContactEvent.FriendOnLineStatusChanged {

    val chatInfoListLiveData = MutableLiveData<MutableList<ChatInfoItem>>()
    var chatFilter: ((ChatInfo) -> Boolean)? = null

    private fun notifyDataChange(from: String, data: List<ChatInfo>) {
        submitTask(ChatInfoListLoader(this, from, data))
    }

    override fun onActive() {
        super.onActive()
        // Loads once before registering, so the list fills even if no event arrives.
        notifyDataChange("onActive", ManagerProxy.getChatInfoManager().getRawChatList(true))
        EventCenter.addHandlerWithSource(this, this)
    }

    override fun onInactive() {
        super.onInactive()
        EventCenter.removeSource(this)
    }

    override fun onChatListChanged(infoList: MutableList<ChatInfo>?) {
        notifyDataChange("onChatListChanged", ManagerProxy.getChatInfoManager().getRawChatList(true))
    }

    override fun onOnLineStatusChanged(online: MutableMap<String, FriendOnlineStatus>?) {
        notifyDataChange("onOnLineStatusChanged", ManagerProxy.getChatInfoManager().getRawChatList(true))
    }

    /**
     * Greet list changes do not trigger a reload.
     */
    override fun onGreetChatListChanged(infoList: MutableList<ChatInfo>?) {
    }

    override fun onContactDisturbStatusChange(account: String?) {
        notifyDataChange("onContactDisturbStatusChange", ManagerProxy.getChatInfoManager().getRawChatList(true))
    }

}
