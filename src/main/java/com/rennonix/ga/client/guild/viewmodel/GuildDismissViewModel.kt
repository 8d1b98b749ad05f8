package com.rennonix.ga.client.guild.viewmodel

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import com.rennonix.ga.R
import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.lifecycle.LiveViewModel
import unnamed.GuildDismissEventHandler
import unnamed.GuildKickEventHandler
import unnamed.GuildManager
import unnamed.LiveDataTransformations
import unnamed.ManagerProxy
import android.arch.lifecycle.MutableLiveData

/**
 * Dismiss state: 0 is neither, 1 means the user was kicked, 2 means the guild was dismissed.
 */
class GuildDismissViewModel(private val guildManager: GuildManager, app: Application) : LiveViewModel(app) {

    constructor() : this(ManagerProxy.getGuildManager(), ManagerProxy.getApplication())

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

    private val dismissStateLiveData = MutableLiveData<Int>()

    /**
     * The handlers are keyed by this instance. They stay for the view model's whole life and are
     * removed only in onCleared.
     */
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

        // Re-evaluated on every activation, not just once.
        checkDismissState()
    }

    fun getDismissStateLiveData(): MutableLiveData<Int> {
        return dismissStateLiveData
    }

    /** The message to show for the dismiss state: kicked (1) or the guild dismissed (2); nothing for 0. */
    fun dismissMessageLiveData(): LiveData<String> = dismissMessageLiveData

    /**
     * Property initializers run in declaration order. dismissStateLiveData must be declared above
     * this, or addSource receives null. State 0 leaves the last message unchanged.
     */
    private val dismissMessageLiveData = MediatorLiveData<String>().apply {
        addSource(dismissStateLiveData) { state ->
            if (state == 1 || state == 2) value = getApplication<Application>().getString(if (state == 1) R.string.guild_kicked_notice else R.string.guild_dismissed_notice)
        }
    }

    internal fun checkDismissState() {
        // While a dismissal is in progress, nothing is posted and the previous state stays.
        if (!GuildManager.isDismissing()) {
            var state = 0
            // If the user was kicked and the guild was also dismissed, kicked (1) wins.
            if (ManagerProxy.getGuildManager().hasUserBeenKicked()) {
                state = 1
            } else if (ManagerProxy.getGuildManager().hasGuildDismissed()) {
                state = 2
            }
            LiveDataTransformations.updateValue(dismissStateLiveData, state)
        }
    }

}
