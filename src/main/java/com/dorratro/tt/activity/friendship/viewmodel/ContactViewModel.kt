package com.dorratro.tt.activity.friendship.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.content.Context
import com.dorratro.tt.viewmodel.BaseViewModel
import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.service.contact.IContactEvent.FriendOnLineStatusChanged
import org.greenrobot.eventbus.Subscribe
import unnamed.ChannelDetailCallback
import unnamed.ChannelManager
import unnamed.Contact
import unnamed.ContactChangeEvent
import unnamed.ContactManager
import unnamed.ContactUtils
import unnamed.EventBusHelper
import unnamed.FriendOnlineStatus
import unnamed.GuildInfoProvider
import unnamed.LiveDataTransformations
import unnamed.ManagerProxy

class ContactViewModel(
    val myGuildInfoProvider: GuildInfoProvider,
    val contactManager: ContactManager,
    val channelManager: ChannelManager,
) : BaseViewModel(), FriendOnLineStatusChanged {

    private val _contactListLiveData = MutableLiveData<List<Contact>>()
    val contactListLiveData: LiveData<List<Contact>> = _contactListLiveData

    val contactCountLiveData: MutableLiveData<Int> = MutableLiveData()

    /**
     * Subscribes to contact changes and online-status changes, then loads the current list once so
     * observers get data before any event arrives.
     */
    init {
        EventBusHelper.register(this)
        EventCenter.addHandlerWithSource(this, this)
        updateContact()
    }

    /**
     * Both registrations must be undone here, or the buses keep calling this model after it is
     * cleared.
     */
    override fun onCleared() {
        super.onCleared()
        EventCenter.removeSource(this)
        EventBusHelper.unregister(this)
    }

    @Subscribe
    fun onContactChangeEvent(event: ContactChangeEvent) {
        Log.i(myTag, "onContactChangeEvent")
        updateContact()
    }

    /**
     * Every trigger rebuilds the whole list from contactManager.contacts rather than patching the
     * previous one.
     */
    private fun updateContact() {
        Log.i(myTag, "updateContact ${contactManager.contacts.size}}")
        LiveDataTransformations.update(contactCountLiveData, contactManager.contacts.size)
        LiveDataTransformations.update(
            _contactListLiveData,
            ContactUtils.buildContactList(contactManager.contacts)
        )
    }

    /**
     * The map argument is ignored, so any status change, even with a null map, causes a full
     * refresh.
     */
    override fun onOnLineStatusChanged(online: MutableMap<String, FriendOnlineStatus>?) {
        Log.i(myTag, "onOnLineStatusChanged")
        updateContact()
    }

    /**
     * Nothing happens unless the friend is currently in a channel; the callback bound to context
     * handles the detail response.
     */
    fun followEnterChannel(context: Context, account: String) {
        val friendOnlineStatus = ManagerProxy.getFriendStatusManager().getFriendStatus(account)
        if (friendOnlineStatus.isInChannel()) {
            ManagerProxy.getChannelManager()
                .requestChannelDetailInfo(
                    friendOnlineStatus.channelId,
                    object : ChannelDetailCallback(context) {}
                )
        }
    }
}
