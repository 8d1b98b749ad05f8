package com.rennonix.ga.client.channel.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import unnamed.RoomMember

/**
 * 频道上麦数据请求
 */
class MembersInfoViewModel : ViewModel() {

    /**
     * Holds null until a value is set.
     */
    private val membersLiveData: MutableLiveData<List<RoomMember>> = MutableLiveData()

}
