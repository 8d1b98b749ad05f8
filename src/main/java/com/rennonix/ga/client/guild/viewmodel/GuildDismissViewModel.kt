package com.rennonix.ga.client.guild.viewmodel

import android.app.Application
import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.lifecycle.LiveViewModel
import unnamed.GuildDismissEventHandler
import unnamed.GuildKickEventHandler
import unnamed.GuildManager
import unnamed.LiveDataTransformations
import unnamed.ManagerProxy
import unnamed.bl

class GuildDismissViewModel(private val guildManager: GuildManager, app: Application) : LiveViewModel(app) {

    companion object {
        @JvmStatic
        fun getModelTag(model: GuildDismissViewModel): String {
            return model.myTag
        }

        @JvmStatic
        fun clearDismissInfo() {
            ManagerProxy.getGuildManager().clearKickAndDismissInfo()
        }
    }

    private val dismissStateLiveData = bl<Int>()

    init {
        EventCenter.addHandlerWithSource(this, GuildKickEventHandler(this))
        EventCenter.addHandlerWithSource(this, GuildDismissEventHandler(this))
    }

    override fun onCleared() {
        super.onCleared()
        EventCenter.removeSource(this)
    }

    override fun onActive() {
        super.onActive()

        checkDismissState()
    }

    fun getDismissStateLiveData(): bl<Int> {
        return dismissStateLiveData
    }

    private fun checkDismissState() {
        if (!GuildManager.isDismissing()) {
            var state = 0
            if (ManagerProxy.getGuildManager().hasUserBeenKicked()) {
                state = 1
            } else if (ManagerProxy.getGuildManager().hasGuildDismissed()) {
                state = 2
            }
            LiveDataTransformations.updateValue(dismissStateLiveData, state)
        }
    }

}
