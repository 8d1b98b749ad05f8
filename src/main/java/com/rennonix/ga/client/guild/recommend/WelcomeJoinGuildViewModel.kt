package com.rennonix.ga.client.guild.recommend

import android.app.Application
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.lifecycle.LiveViewModel
import android.arch.lifecycle.MutableLiveData
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.EventBusHelper
import unnamed.JoinGuildWelcomeEvent
import unnamed.ManagerProxy

/**
 * Holds whether the join-guild welcome should show. It is seeded from the guild manager on
 * activation and set to true by the event.
 */
class WelcomeJoinGuildViewModel(app: Application) : LiveViewModel(app) {

    private val joinGuildLiveData = MutableLiveData<Boolean>()

    override fun onActive() {
        super.onActive()
        // The event subscription lasts only while active. Events sent while inactive are not
        // received.
        EventBusHelper.register(this)
        notifyDataChange("onActive", ManagerProxy.getGuildManager().showJoinGuildWelcomeDialog)
    }

    override fun onInactive() {
        super.onInactive()
        EventBusHelper.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWelcomeJoinGuild(welcome: JoinGuildWelcomeEvent) {
        notifyDataChange("onWelcomeJoinGuild", true)
    }

    private fun notifyDataChange(caller: String, itemData: Boolean) {
        Log.d(myTag, "notifyDataChange $caller $itemData")
        joinGuildLiveData.value = itemData
    }

    fun getJoinGuildLiveData(): MutableLiveData<Boolean> {
        return joinGuildLiveData
    }
}
