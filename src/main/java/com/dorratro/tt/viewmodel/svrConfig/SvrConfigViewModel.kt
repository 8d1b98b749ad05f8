package com.dorratro.tt.viewmodel.svrConfig

import android.arch.lifecycle.MutableLiveData
import com.dorratro.tt.viewmodel.BaseViewModel
import com.rennonix.ga.base.util.Log
import org.greenrobot.eventbus.Subscribe
import unnamed.EventBusHelper
import unnamed.SvrConfigHelper
import unnamed.SvrConfigManager
import unnamed.SvrControlConfigEvent
import unnamed.UserScoreSubTitleEvent

/**
 * Holds the server control config and the user-score subtitle. It stays registered on the event
 * bus until onCleared unregisters it.
 */
class SvrConfigViewModel constructor(private val svrConfigManager: SvrConfigManager, private val svrConfigHelper: SvrConfigHelper) : BaseViewModel() {
    private val svrControlConfig=MutableLiveData<Map<String,String>>()
    private val userScoreSubTitle=MutableLiveData<String>()
    private var svrConfigTitle=""
    private var svrConfigDesc=""
    private var svrConfigVersion=""


    init {
        EventBusHelper.register(this)

        // Seeds the subtitle synchronously, so observers get a value before any
        // UserScoreSubTitleEvent arrives.
        userScoreSubTitle.value=svrConfigManager.getUserScoreSubTitle()
    }

    override fun onCleared() {
        super.onCleared()
        EventBusHelper.unregister(this)
    }

    fun isSvrConfigEnabled():Boolean{
        return svrConfigHelper.isSvrConfigEnabled()
    }
    fun isSvrConfigReady():Boolean{
        return svrConfigHelper.isSvrConfigReady()
    }
    fun getSvrConfigUrl():String{
        return svrConfigManager.getSvrConfigUrl()
    }
    fun getSvrControlConfig(): MutableLiveData<Map<String, String>> = svrControlConfig

    /**
     * Returns the same instance as getSvrControlConfig().
     */
    fun getSvrConfigMap(): MutableLiveData<Map<String, String>> = svrControlConfig

    /** The server's game-centre switch ("game_center" "1"), as it sent it or, before then, as it holds it. */
    fun isGameCenterEnabled(): Boolean = (svrControlConfig.value ?: svrConfigManager.getControlConfig())["game_center"] == "1"

    @Subscribe
    fun onSvrControlConfigEvent(event: SvrControlConfigEvent) {
        Log.i(myTag, "onSvrControlConfigEvent")

        // postValue works from any thread; if several posts land before the main thread runs, only
        // the last one is delivered.
        svrControlConfig.postValue(event.getControlConfig())
    }

    @Subscribe
    fun onUserScoreSubTitleEvent(event: UserScoreSubTitleEvent) {
        Log.i(myTag, "onUserScoreSubTitleEvent ${event.getSubTitle()}")
        userScoreSubTitle.postValue(event.getSubTitle())
    }
}
