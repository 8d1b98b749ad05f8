package com.dorratro.tt.viewmodel.guild

import android.arch.lifecycle.LiveData
import com.dorratro.tt.viewmodel.BaseViewModel
import com.rennonix.ga.model.guild.GuildGameGroupCategory
import com.rennonix.ga.model.guild.GuildGroupInfo
import unnamed.EditableCategoriesMapper
import unnamed.GuildGroupManager
import unnamed.HistoryResultCallback
import unnamed.LiveDataTransformations
import unnamed.MyGroupsMapper

class MyGuildGroupViewModel(private val guildGroupManager: GuildGroupManager) : BaseViewModel() {

    /**
     * Each call issues a fresh request. The callback is the LiveData source, so results reach only
     * this returned LiveData.
     */
    fun getMyGuildGroups(): LiveData<List<GuildGroupInfo>?> {
        val callback = HistoryResultCallback<List<GuildGroupInfo>>()
        guildGroupManager.getMyGroups(callback)

        return LiveDataTransformations.map(callback, MyGroupsMapper)
    }

    /**
     * Also a new request per call. The order is whatever the editable-order query returns, passed
     * through EditableCategoriesMapper.
     */
    fun getEditableGroupCategories(): LiveData<List<GuildGameGroupCategory>?> {
        val callback = HistoryResultCallback<List<GuildGameGroupCategory>>()
        guildGroupManager.getAllGroupByEditableOrder(callback)

        return LiveDataTransformations.map(callback, EditableCategoriesMapper)
    }

}
