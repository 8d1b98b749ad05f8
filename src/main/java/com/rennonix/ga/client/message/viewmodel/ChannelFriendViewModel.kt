package com.rennonix.ga.client.message.viewmodel

import android.app.Application
import android.support.v4.app.FragmentActivity
import com.dorratro.tt.viewmodel.match.exam.FindFriendExamEnterViewModel
import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.lifecycle.LiveViewModel
import com.rennonix.ga.service.contact.IContactEvent
import unnamed.ChannelFriendClickCallback
import unnamed.ChannelFriendInfo
import unnamed.ChannelFriendNotifyTask
import unnamed.FriendOnlineStatus
import unnamed.ManagerProxy
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders

/**
 * Channel friend list, rebuilt whenever online status, weight sort or channel password changes.
 */
class ChannelFriendViewModel(app: Application) : LiveViewModel(app),
    IContactEvent.ChannelFriendWeightSortChanged,
    IContactEvent.ChannelPwdChangeEvent,
    IContactEvent.FriendOnLineStatusChanged {

    override fun onOnLineStatusChanged(online: MutableMap<String, FriendOnlineStatus>) {
        notifyDataChange("onOnLineStatusChanged", online)
    }

    override fun onChannelPwdChange(online: MutableMap<String, FriendOnlineStatus>) {
        notifyDataChange("onChannelPwdChange", online)
    }

    override fun onWeightChanged(online: MutableMap<String, FriendOnlineStatus>) {
        notifyDataChange("onWeightChanged", online)
    }

    private val channelFriendLiveData = MutableLiveData<List<ChannelFriendInfo>>()

    var channelFriendFilter: ((FriendOnlineStatus) -> Boolean)? = null

    override fun onActive() {
        super.onActive()
        // Seeded from the manager's current map on activation. Events missed while inactive are
        // covered by this.
        notifyDataChange("onActive", ManagerProxy.getContactManager().onlineFriendMap)
        // Registered only while active, and removed in onInactive.
        EventCenter.addHandlerWithSource(this, this)
    }

    override fun onInactive() {
        super.onInactive()
        EventCenter.removeSource(this)
    }

    private fun notifyDataChange(caller: String, onlineFriendMap: Map<String, FriendOnlineStatus>) {
        Log.v(myTag, "$caller notifyDataChange")
        // All three events and activation go through one task. The list itself is built in
        // ChannelFriendNotifyTask.
        submitTask(ChannelFriendNotifyTask(this, onlineFriendMap))
    }

    fun getChannelFriendLiveData(): MutableLiveData<List<ChannelFriendInfo>> {
        return channelFriendLiveData
    }

    fun onChannelFriendItemClick(activity: FragmentActivity, friendInfo: ChannelFriendInfo,
                                 factory: ViewModelProvider.Factory) {
        Log.i(myTag, friendInfo.toString())
        // Exam entrance items open the exam flow instead of requesting channel details. The exam
        // model is scoped to the activity through the given factory.
        if (friendInfo.isExamEntrance) {
            val examModel = ViewModelProviders.of(activity, factory).get(FindFriendExamEnterViewModel::class.java)
            examModel.enterWithType(activity, "button")
        } else {
            ManagerProxy.getChannelManager().requestChannelDetailInfo(friendInfo.channelId,
                ChannelFriendClickCallback(friendInfo, activity, activity))
        }
    }
}
