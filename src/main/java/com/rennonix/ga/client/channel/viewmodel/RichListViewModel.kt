package com.rennonix.ga.client.channel.viewmodel

import android.arch.lifecycle.LiveData
import com.dorratro.tt.viewmodel.BaseViewModel
import unnamed.Resource
import unnamed.RichManager
import unnamed.RoomMember

/**
 * 用于获取财富榜排行列表数据model
 */
class RichListViewModel(private val richManager: RichManager) : BaseViewModel() {

    /**
     * Returns the LiveData from richManager as is. Nothing is cached here.
     */
    fun getRichList(roomId: Int): LiveData<Resource<List<RoomMember>>> {
        return richManager.getRichList(roomId)
    }

}
