package com.rennonix.ga.client.floatwindow.viewmodel

import android.app.Application
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MutableLiveData
import com.rennonix.ga.R
import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.lifecycle.LiveViewModel
import com.rennonix.ga.service.contact.IContactEvent
import unnamed.ContactInfo
import unnamed.ContactUtils
import unnamed.FriendItem
import unnamed.FriendListData
import unnamed.FriendOnlineStatus
import unnamed.ManagerProxy
import unnamed.NotifyContactsTask
import unnamed.OnlineStatusHelper
import unnamed.SearchContactCallback

class FriendsViewModel(application: Application) : LiveViewModel(application),
        IContactEvent.FriendOnLineStatusChanged {

    val friendsLiveData = MutableLiveData<FriendListData>()

    /**
     * True while a non-blank search is active. Online-status events are then ignored so a full
     * contact refresh cannot replace the search results.
     */
    private var searching = false

    fun searchFriend(owner: LifecycleOwner, keywords: String) {
        // A blank keyword ends search mode and reposts the full contact list at once, not through
        // the task queue.
        if (keywords.isBlank()) {
            searching = false
            notifyDataChanged("BlankSearch", ManagerProxy.getContactManager().contacts)
            return
        }

        searching = true
        ManagerProxy.getContactManager().searchLocalContact(keywords, object : SearchContactCallback(owner, owner) {
            override fun onContactsSearched(contacts: List<ContactInfo>) {
                // Search results carry type 1. The same type is passed to every FriendItem and to
                // the FriendListData.
                notifyDataChanged("SearchContacts", contacts, 1)
            }
        })
    }

    private fun asyncNotifyDataChanged(caller: String, data: List<ContactInfo>? = null, type: Int = 0) {
        Log.i(myTag, "async notify contacts by $caller")
        submitTask(NotifyContactsTask(this, caller, data, type))
    }

    fun notifyDataChanged(caller: String, data: List<ContactInfo>? = null, type: Int = 0) {
        Log.i(myTag, "notify contacts by $caller")

        // postValue lets this run off the main thread. A null data list posts a null list, not an
        // empty one.
        friendsLiveData.postValue(FriendListData(data?.let {
            ContactUtils.copyContacts(it)
        }?.map { contact ->
                FriendItem(contact, getStatusDesc(contact), type)
            }, type))
    }

    override fun onActive() {
        super.onActive()
        // The initial list is queued before the handler is registered. Events stop in onInactive,
        // so status changes arriving while inactive are never applied.
        asyncNotifyDataChanged("onActive", ManagerProxy.getContactManager().contacts)
        EventCenter.addHandlerWithSource(this, this)
    }

    override fun onInactive() {
        super.onInactive()
        EventCenter.removeSource(this)
    }

    private fun getStatusDesc(contact: ContactInfo): String {
        return if (contact.type != 1) { // 类型不为 1 的联系人显示格式化后的状态时间
            OnlineStatusHelper.format(contact.statusTime.toLong())
        }
        else {
            // A positive channelId counts as being in a room. A game name wins over the room
            // description in both branches.
            if (contact.channelId > 0) {
                if (!contact.gameName.isNullOrEmpty()) {
                    getString(R.string.float_window_friend_list_status_playing_in_room, contact.gameName)
                }
                else {
                    getRoomDesc(contact.channelType)
                }
            }
            else {
                if (!contact.gameName.isNullOrEmpty()) {
                    getString(R.string.float_window_friend_list_status_playing, contact.gameName)
                }
                else {
                    getString(R.string.float_window_friend_list_status_leisure)
                }
            }
        }
    }

    /**
     * Types outside 1 to 4 give an empty description, which is still formatted into the string.
     */
    private fun getRoomDesc(channelType: Int): String {
        val roomDesc: String
        when (channelType) {
            1 -> roomDesc = "公会"
            2 -> roomDesc = "直播"
            3 -> roomDesc = "个人"
            4 -> roomDesc = "公开"
            else -> roomDesc = ""
        }
        return getString(R.string.float_window_room_desc, roomDesc)
    }

    override fun onOnLineStatusChanged(online: MutableMap<String, FriendOnlineStatus>) {
        if (searching) {
            Log.d(myTag, "skip notify for searching!")
            return
        }

        asyncNotifyDataChanged("OnlineStatusChanged", ManagerProxy.getContactManager().contacts)
    }
}
