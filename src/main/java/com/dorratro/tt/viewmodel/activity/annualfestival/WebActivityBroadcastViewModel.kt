package com.dorratro.tt.viewmodel.activity.annualfestival

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData

import com.dorratro.tt.viewmodel.BaseViewModel
import com.rennonix.ga.base.util.Log

import org.greenrobot.eventbus.Subscribe

import unnamed.AnnualFestivalContent
import unnamed.AnnualFestivalContentEvent
import unnamed.AnnualFestivalTopListEvent
import android.os.CountDownTimer
import unnamed.EventBusHelper
import unnamed.LiveDataTransformations
import unnamed.ShowCountDownTimer
import unnamed.ShowInfo
import unnamed.StartAnimTimeCountDownEvent
import unnamed.TopListInfo
import unnamed.WebActivityManager

class WebActivityBroadcastViewModel(private val webActivityManager: WebActivityManager) : BaseViewModel() {
    private val contentLiveData = MutableLiveData<AnnualFestivalContent>()
    private val topListLiveData = MutableLiveData<TopListInfo>()
    val showLiveData = MediatorLiveData<ShowInfo>()
    private var pendingInfo: ShowInfo? = null
    private var countDownTimer: CountDownTimer? = null
    private var timeCount: Long = 0
    private var contentReady = false

    init {
        // Content is shown as soon as it arrives, while top lists go through postShowInfoLater.
        showLiveData.addSource(contentLiveData, { content ->
            if (content != null) {
                showLiveData.postValue(ShowInfo(content))
            }
        })
        showLiveData.addSource(topListLiveData, { topList ->
            if (topList != null) {
                postShowInfoLater(ShowInfo(topList))
            }
        })
        // Sources are attached before registering, because the sticky content event can be
        // delivered during register.
        EventBusHelper.register(this)
    }

    override fun onCleared() {
        super.onCleared()
        EventBusHelper.unregister(this)
    }

    // Shows the info now, or keeps it until the running countdown switches to it
    private fun postShowInfoLater(showInfo: ShowInfo) {
        Log.i(myTag, "mutableTimeCount:" + timeCount)
        // Once any content has arrived, or a countdown value is set, top lists are held instead of
        // shown; a newer one replaces the held one.
        if (timeCount <= 0 && !contentReady) {
            showLiveData.postValue(showInfo)
        } else {
            pendingInfo = showInfo
        }
    }

    private fun startCountDown(millis: Long, type: Int) {
        timeCount = millis
        // The previous timer is cancelled so only one countdown ever drives switchShow.
        countDownTimer?.cancel()
        countDownTimer = ShowCountDownTimer(this, type, millis, millis)
        countDownTimer?.start()
    }

    private fun switchShow(type: Int) {
        Log.i(myTag, "switchShow type:" + type)
        when (type) {
            TYPE_CONTENT -> {
                contentLiveData.value?.let {
                    showLiveData.postValue(ShowInfo(it))
                }
            }
            TYPE_TOP_LIST -> {
                // The held top list is shown once and cleared; after that the latest fetched one
                // is reused.
                if (pendingInfo != null) {
                    showLiveData.postValue(pendingInfo)
                    pendingInfo = null
                } else {
                    topListLiveData.value?.let {
                        showLiveData.postValue(ShowInfo(it))
                    }
                }
            }
            else -> Log.i(myTag, "no match type,do nothing")
        }
    }

    fun requestTopList() {
        Log.i(myTag, "reqAnnualFestivalTopList")
        LiveDataTransformations.subscribe(webActivityManager.topList(), object :
            AbstractLiveDataConsumer<AnnualFestivalTopListResponse>(this) {

            override fun onSuccess(response: AnnualFestivalTopListResponse) {
                val topCpUid = response.topCpUid
                val cpValue = response.cpValue
                val topWarUid = response.topWarUid
                val warValue = response.warValue
                // Each entry is the uid and its value joined by the statistic key separator.
                topListLiveData.postValue(TopListInfo(
                    Utils.implode(StatisticUtil.KEY_SEPARATOR, topCpUid.toString(), cpValue.toString()),
                    Utils.implode(StatisticUtil.KEY_SEPARATOR, topWarUid.toString(), warValue.toString())
                ))
            }

            override fun onParseFailed(netResponse: NetResponse) {
                // Failures are only logged, so the previous top list stays in place.
                Log.e(myTag, "get annualFestivalTopList with msg: " + netResponse.errMsg)
            }
        })
    }

    /**
     * Sticky, so content posted before this view model existed is still received and marks
     * contentReady.
     */
    @Subscribe(sticky = true)
    fun onAnnualFestivalContentEvent(event: AnnualFestivalContentEvent) {
        Log.i(myTag, "onAnnualFestivalContentEvent: " + event.content)
        contentReady = true
        contentLiveData.postValue(event.content)
    }

    @Subscribe
    fun onAnnualFestivalTopListEvent(event: AnnualFestivalTopListEvent) {
        Log.i(myTag, "onAnnualFestivalTopListEvent: " + event.topList)
        topListLiveData.postValue(event.topList)
    }

    @Subscribe
    fun onStartAnimTimeCountDownEvent(event: StartAnimTimeCountDownEvent) {
        Log.i(myTag, "onStartAnimTimeCountDownEvent")
        startCountDown(event.millis, event.type)
    }

    companion object {
        private const val TYPE_CONTENT = 1
        private const val TYPE_TOP_LIST = 2
    }
}
