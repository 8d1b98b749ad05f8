package com.dorratro.tt.viewmodel.channel

import android.arch.lifecycle.LiveData
import com.dorratro.tt.viewmodel.BaseViewModel
import unnamed.Resource
import unnamed.VipLevel
import unnamed.VipLevelManager

class VipLevelViewModel(private val vipLevelManager: VipLevelManager) : BaseViewModel() {

    /**
     * Page and pageSize go to the manager unchecked. Any range rules are the manager's.
     */
    fun getVipLevels(page: Int, pageSize: Int): LiveData<Resource<VipLevel>> =
        vipLevelManager.getVipLevels(page, pageSize)
}
