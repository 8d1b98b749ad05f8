package com.dorratro.tt.ugc.topic.viewmodel

import com.dorratro.tt.viewmodel.BaseViewModel
import unnamed.ImageShowResult
import unnamed.LiveDataTransformations
import android.arch.lifecycle.MutableLiveData
import unnamed.TopicDetailConsumer
import unnamed.TopicInfo
import unnamed.TopicManager

class TopicDetailViewModel(private val topicManager: TopicManager)
    : BaseViewModel() {

    val topic: MutableLiveData<TopicInfo> = MutableLiveData()
    val loadStatus: MutableLiveData<ImageShowResult> = MutableLiveData()

    fun loadTopic(topicId: String) {
        LiveDataTransformations.subscribe(topicManager.fetchTopicDetail(topicId),
                TopicDetailConsumer(this))
    }

    /**
     * The outcome is not observed here; topic and loadStatus are not updated by this call.
     */
    fun leaveTopic(topicId: String) {
        topicManager.leaveTopic(topicId)
    }

}
