package com.dorratro.tt.viewmodel.realname

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.content.Context

import com.dorratro.tt.viewmodel.BaseViewModel
import com.rennonix.ga.base.util.Log
import org.greenrobot.eventbus.Subscribe

import unnamed.EventBusHelper
import unnamed.LiveDataTransformations
import unnamed.LoginInfo
import unnamed.LoginInfoConstants
import unnamed.RealNameInfo
import unnamed.RealNameVerifyInfo
import unnamed.RealNameVerifyInfoMapper
import unnamed.RealNameVerifyManager
import unnamed.Resource
import unnamed.VerifyPhoneResultEvent

class RealNameVerifyViewModel(
        private val realNameVerifyManager: RealNameVerifyManager,
        private val myInfoProvider: LoginInfoConstants
): BaseViewModel() {

    init {
        EventBusHelper.register(this)
    }

    val verifyResultLiveData = MutableLiveData<Boolean>()

    /**
     * Read from the provider on every access.
     */
    val myInfo: LoginInfo get() = myInfoProvider.myInfo()

    /**
     * Each read calls loadVerifyInfo again and builds a new mapping. Any status other than 0
     * counts as verified.
     */
    val verifyState: LiveData<Boolean> get() =
        LiveDataTransformations.map(realNameVerifyManager.loadVerifyInfo()) {
            it.data!!.verifyStatus != 0
        }

    /**
     * The mapper receives this ViewModel and the context.
     */
    fun observeVerifyInfo(context: Context): LiveData<RealNameVerifyInfo> {
        return LiveDataTransformations.map(realNameVerifyManager.loadVerifyInfo(),
                RealNameVerifyInfoMapper(this, context))
    }

    fun verify(info: RealNameInfo): LiveData<Resource<Boolean>> {
        return realNameVerifyManager.verify(info)
    }

    @Subscribe
    fun onVerifyPhoneResultEvent(event: VerifyPhoneResultEvent) {
        val source = event.source()
        Log.i(myTag, "onVerifyPhoneResultEvent: ${event.isSuccess()}, $source")
        // Only source 7 updates the result. postValue lets the bus deliver on any thread, and
        // observers get the value on the main thread.
        if(source == 7) {
            verifyResultLiveData.postValue(event.isSuccess())
        }
    }

    override fun onCleared() {
        super.onCleared()
        EventBusHelper.unregister(this)
    }

    companion object {

        /**
         * Exposes the log tag through the companion.
         */
        fun getTagOf(model: RealNameVerifyViewModel): String {
            return model.myTag
        }
    }
}
