package com.dorratro.tt.viewmodel.user

import android.arch.lifecycle.LiveData
import com.dorratro.tt.viewmodel.BaseViewModel
import unnamed.GrowInfo
import unnamed.GrowInfoManager
import unnamed.GrowSettingManager
import unnamed.MedalInfo
import unnamed.Resource

class MyGrowInfoViewModel constructor(private val growInfoManager: GrowInfoManager, private val settingManager: GrowSettingManager) : BaseViewModel() {

    /**
     * Fetched from the manager on every read, not cached here.
     */
    val growInfoLiveData: LiveData<GrowInfo>
        get() = growInfoManager.getGrowInfo()

    val growValue: Int
        get() = growInfoManager.getGrowValue()

    val currentGrowLevel: Int
        get() = growInfoLiveData.value?.getLevel() ?: 0

    fun setGrowValue(growValue: Int) {
        growInfoManager.setGrowValue(growValue)
    }

    fun getMedalStatus(medal: MedalInfo): LiveData<Resource<List<Int>>> {
        return settingManager.getMedalStatus(medal)
    }
}
