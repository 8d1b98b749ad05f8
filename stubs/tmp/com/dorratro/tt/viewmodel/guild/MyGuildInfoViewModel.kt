package com.dorratro.tt.viewmodel.guild

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import unnamed.GuildManager

/** TEMPORARY placeholder (stubs/tmp) until the real view model comes in; deleted at merge. Same API as the contract. */
class MyGuildInfoViewModel : ViewModel() {
    companion object {
        fun isGuildOwner(): Boolean = GuildManager.getCurrentGuildId() > 0
    }
    private val info = MutableLiveData<Any>()
    fun getMyGuildInfoLiveData(): LiveData<Any> = info
    fun isGuildOwner(): Boolean = GuildManager.getCurrentGuildId() > 0
    fun getMyGuildId(): Long = GuildManager.getCurrentGuildId()
}
