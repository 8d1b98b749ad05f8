package com.dorratro.tt.viewmodel.guild

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.dorratro.tt.viewmodel.BaseViewModel
import com.rennonix.ga.model.guild.GuildDetailInfo
import unnamed.GuildDetailFunction
import unnamed.GuildIdRequest
import unnamed.GuildManager
import unnamed.LiveDataTransformations
import unnamed.Resource

class UserGuildInfoViewModel(private val guildManager: GuildManager) : BaseViewModel() {
    private val guildIdTrigger: MutableLiveData<GuildIdRequest<Long>> = MutableLiveData()
    private val guildDetailInfo: LiveData<Resource<GuildDetailInfo>>

    init {
        // The guild detail query is driven by guildIdTrigger through GuildDetailFunction.
        guildDetailInfo = LiveDataTransformations.switchMap(guildIdTrigger, GuildDetailFunction(this))
    }


}
