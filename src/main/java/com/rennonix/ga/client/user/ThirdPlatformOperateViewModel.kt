package com.rennonix.ga.client.user

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.content.Context
import com.dorratro.tt.viewmodel.BaseViewModel
import com.rennonix.ga.base.util.Log
import unnamed.KeyboardUtil
import unnamed.RealNameInfo
import unnamed.ThirdPlatformOperateProxy

class ThirdPlatformOperateViewModel(private val thirdPlatformOperateProxy: ThirdPlatformOperateProxy) : BaseViewModel() {

    /**
     * Each call returns a new LiveData. Types other than 2 and 3 only log, and the returned
     * LiveData never gets a value.
     */
    fun verifyUser(type: Int, context: Context, lifecycleOwner: LifecycleOwner): LiveData<RealNameInfo> {
        val liveData = MutableLiveData<RealNameInfo>()

        Log.i(myTag, "verifyUser type: $type")

        when (type) {
            2 -> observeUserInfoByTypeTwo(context, lifecycleOwner, liveData)
            3 -> observeUserInfoByTypeThree(context, lifecycleOwner, liveData)
            else -> {
                Log.i(myTag, "reqThirdPlatformUserInfo no match type")
            }
        }

        return liveData
    }

    private fun observeUserInfoByTypeTwo(
        context: Context,
        owner: LifecycleOwner,
        liveData: MutableLiveData<RealNameInfo>
    ) {
        // resource id of the loading text
        KeyboardUtil.showLoading(context, 2131691542)
        // Forwarding is bound to owner's lifecycle, so it stops once owner is destroyed.
        thirdPlatformOperateProxy.reqUserInfoByTypeTwo(context).observe(owner, Observer {
            Log.i(myTag, "reqRealNameInfo2: $it")
            liveData.value = it
        })
    }

    private fun observeUserInfoByTypeThree(
        context: Context, owner: LifecycleOwner, liveData: MutableLiveData<RealNameInfo>
    ) {
        // resource id of the loading text
        KeyboardUtil.showLoading(context, 2131691542)
        // Same forwarding as type two, bound to owner's lifecycle.
        thirdPlatformOperateProxy.reqUserInfoByTypeThree(context).observe(owner, Observer {
            Log.i(myTag, "reqRealNameInfo3: $it")
            liveData.value = it
        })
    }
}
