package com.dorratro.tt.ugc.topic.viewmodel

import com.dorratro.tt.viewmodel.BaseViewModel
import unnamed.ImageShowResult
import unnamed.LiveDataTransformations
import android.arch.lifecycle.MutableLiveData
import unnamed.SubscribeConsumer
import unnamed.SubscribeResult
import unnamed.TopicManager
import unnamed.UnsubscribeConsumer

class SubscribeViewModel(private val topicManager: TopicManager) : BaseViewModel() {
    /**
     * Subscribe and unsubscribe each have their own result and status, so their outcomes are
     * observed separately.
     */
    val subscribeResult: MutableLiveData<SubscribeResult> = MutableLiveData()
    val unsubscribeResult: MutableLiveData<SubscribeResult> = MutableLiveData()
    val subscribeStatus: MutableLiveData<ImageShowResult> = MutableLiveData()
    val unsubscribeStatus: MutableLiveData<ImageShowResult> = MutableLiveData()


    /**
     * position defaults to 0 and is passed to the consumer together with topicId.
     */
    fun subscribe(topicId: String, position: Int = 0) {
        LiveDataTransformations.subscribe(topicManager.subscribe(topicId),
                SubscribeConsumer(this, topicId, position))
    }

    private fun unsubscribe(topicId: String) {
        LiveDataTransformations.subscribe(topicManager.unsubscribe(topicId),
                UnsubscribeConsumer(this, topicId))
    }
}
