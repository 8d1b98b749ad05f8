package com.dorratro.tt.viewmodel.activity

import android.arch.lifecycle.MutableLiveData

import com.dorratro.tt.viewmodel.BaseViewModel
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.model.gamecircle.ActivityBannerInfo

import org.greenrobot.eventbus.Subscribe

import unnamed.ActivityManager
import unnamed.ConfigItem
import unnamed.EventBusHelper
import unnamed.GameCenterBannerConfigEvent
import unnamed.LiveDataTransformations
import unnamed.MallConfigEvent
import unnamed.WebActivityEvent

class ActivityViewModel(private val activityManager: ActivityManager) : BaseViewModel() {

    private val bannerLiveData = MutableLiveData<List<ActivityBannerInfo>>()
    private val mallActIdLiveData = MutableLiveData<Int>()

    /**
     * Seeded with the current configs so observers get a value as soon as they subscribe, before
     * any event arrives.
     */
    private val configLiveData = MutableLiveData<List<ConfigItem>>().apply {
        value = ActivityManager.getConfigs()
    }

    init {
        // Paired with unregister in onCleared; without it the bus would keep this view model
        // alive.
        EventBusHelper.register(this)
    }

    override fun onCleared() {
        super.onCleared()
        EventBusHelper.unregister(this)
    }

    fun getBannerData() = bannerLiveData

    fun getMallActIdData() = mallActIdLiveData

    fun getConfigData() = configLiveData

    /**
     * Returns the same LiveData as getConfigData.
     */
    fun getActivityInfo() = configLiveData

    fun loadMallActId() {
        val mallActId = ActivityManager.mallActId()
        LiveDataTransformations.postValue(mallActIdLiveData, mallActId)
    }

    fun loadBanners() {
        val banners = ActivityManager.banners()
        // A null result posts nothing, so observers keep the last banners shown.
        if (banners != null) {
            LiveDataTransformations.postValue(bannerLiveData, banners)
        }
    }

    @Subscribe
    fun onGameCenterBannerConfigEvent(event: GameCenterBannerConfigEvent) {
        Log.i(myTag, "onGameCenterBannerConfigEvent")
        // Bus updates overwrite whatever loadBanners posted, whichever arrives last wins.
        LiveDataTransformations.postValue(bannerLiveData, event.banners)
    }

    @Subscribe
    fun onMallConfigEvent(event: MallConfigEvent) {
        Log.i(myTag, "onMallConfigEvent mallActId:" + event.mallActId)
        LiveDataTransformations.postValue(mallActIdLiveData, event.mallActId)
    }

    @Subscribe
    fun onWebActivityEvent(event: WebActivityEvent) {
        Log.i(myTag, "onWebActivityEvent")
        configLiveData.postValue(event.value)
    }

    fun getActivityKey() = ActivityManager.activityKey()

    fun getActivityName() = ActivityManager.activityName()

    fun setMallActId(mallActId: Int) {
        ActivityManager.setMallActId(mallActId)
    }
}
