package com.rennonix.ga.client.guild.viewmodel

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

/** TEMPORARY placeholder (stubs/tmp) until the real view model comes in; deleted at merge. */
class GuildDismissViewModel : ViewModel() {
    companion object {
        @JvmStatic
        fun clearDismissInfo() {}
    }
    private val message = MutableLiveData<String>()
    fun bindLifecycle(owner: LifecycleOwner) {}
    fun dismissStateLiveData(): LiveData<String> = message
}
