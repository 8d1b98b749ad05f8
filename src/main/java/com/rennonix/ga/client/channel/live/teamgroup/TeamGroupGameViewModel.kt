package com.rennonix.ga.client.channel.live.teamgroup

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.EventBusHelper
import unnamed.TeamGame
import unnamed.TeamGameSelectEvent

/**
 * 组队频道游戏逻辑，处理 EventBus消息，提供游戏标签数据
 */
class TeamGroupGameViewModel: ViewModel() {

    //组队频道所有游戏标签
    val teamGameList: MutableLiveData<List<TeamGame>> = MutableLiveData()

    //组队频道当前选中的游戏标签
    val selectedTeamGame: MutableLiveData<TeamGame> = MutableLiveData()

    /**
     * Registered for the whole life of the ViewModel. onCleared unregisters it, so the bus stops
     * holding this instance.
     */
    init {
        EventBusHelper.register(this)
    }

    override fun onCleared() {
        EventBusHelper.unregister(this)
        super.onCleared()
    }

    /**
     * Delivered on the main thread, so the handler may set value directly. A new event replaces
     * the previous selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTeamGameSelectEvent(selectChangeEvent: TeamGameSelectEvent) {
        selectedTeamGame.value = selectChangeEvent.teamGame
    }

}
