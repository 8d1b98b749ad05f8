package com.dorratro.tt.viewmodel.happycity

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import com.dorratro.tt.viewmodel.BaseViewModel
import com.rennonix.ga.base.util.Log
import org.greenrobot.eventbus.Subscribe
import com.rennonix.ga.model.guild.GuildLiveRoomInfo
import com.rennonix.ga.model.guild.GuildLiveSummary
import unnamed.EventBusHelper
import unnamed.FollowLiveUidListEvent
import unnamed.FollowLiveUidsObserver
import unnamed.GuildManager
import unnamed.HappyCityManager
import unnamed.LiveDataTransformations
import unnamed.LiveRoomListMapper
import unnamed.LiveSummaryMapper

class HappyCityViewModel(guildManager: GuildManager, private val happyCityManager: HappyCityManager) : BaseViewModel() {
    /**
     * Read once at construction. Every summary and room-list query uses this guild id, even if the
     * current guild changes later.
     */
    private val currentGuildId = GuildManager.getCurrentGuildId().toInt()
    internal val followLiveUids: MediatorLiveData<List<Int>> = MediatorLiveData()

    init {
        // Registered for push events for the model's whole life and unregistered in onCleared.
        EventBusHelper.register(this)
    }

    override fun onCleared() {
        super.onCleared()
        EventBusHelper.unregister(this)
    }

    fun getFollowLiveUids(): LiveData<List<Int>> = followLiveUids

    fun getLiveSummary(): LiveData<GuildLiveSummary> {
        return LiveDataTransformations.mapData(happyCityManager.getLiveSummary(currentGuildId), LiveSummaryMapper())
    }

    fun getLiveRoomList(): LiveData<List<GuildLiveRoomInfo>> {
        return LiveDataTransformations.mapData(happyCityManager.getLiveRoomList(currentGuildId), LiveRoomListMapper())
    }

    fun refreshFollowLiveUids() {
        val liveUids = happyCityManager.getFollowLiveUids()
        // The pulled list and pushed events both write followLiveUids; whichever arrives last is
        // what observers see.
        followLiveUids.addSource(liveUids, FollowLiveUidsObserver(this))
    }

    @Subscribe
    fun followLiveUidListPushEvent(event: FollowLiveUidListEvent) {
        Log.i(myTag, "followLiveUidListPushEvent")
        // postValue, because the event may be delivered off the main thread.
        followLiveUids.postValue(event.uids)
    }
}
