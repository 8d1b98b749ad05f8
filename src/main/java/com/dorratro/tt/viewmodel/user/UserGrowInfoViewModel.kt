package com.dorratro.tt.viewmodel.user

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

import com.dorratro.tt.viewmodel.BaseViewModel
import com.rennonix.ga.base.util.Log

import unnamed.Resource
import unnamed.GrowInfoManager
import unnamed.LiveDataTransformations
import unnamed.RefreshRequest
import unnamed.UserGrowInfo

class UserGrowInfoViewModel(private val growInfoManager: GrowInfoManager) : BaseViewModel() {

    private val refreshTrigger = MutableLiveData<RefreshRequest<Int>>()

    /**
     * Each request replaces the previous load.
     */
    val growInfoLiveData: LiveData<Resource<UserGrowInfo>> = LiveDataTransformations.switchMap(refreshTrigger) { request ->
        growInfoManager.getUserGrowInfo(request.value)
    }

    fun setUserId(userId: Int) {
        refreshTrigger.setValue(RefreshRequest(userId))
    }

    fun refreshGrowInfo() {
        refreshTrigger.getValue()?.also { trigger ->
            val curTime = System.currentTimeMillis()
            // A request is reposted only if more than 1 s has passed since the last one: 1 000 ms
            // later is ignored, 1 001 ms later reloads. Before setUserId nothing happens.
            if (curTime - trigger.time > MIN_REFRESH_INTERVAL) {
                refreshTrigger.setValue(RefreshRequest.withTime(trigger, curTime))
            } else {
                Log.d("refresh", "ignore request<${Int::class.javaObjectType.simpleName}> for $curTime - ${trigger.time} <= $MIN_REFRESH_INTERVAL")
            }
        }
    }

    companion object {
        private val MIN_REFRESH_INTERVAL = 1000L * 1
    }

}
