package com.dorratro.tt.ugc.topic

import com.dorratro.tt.viewmodel.BaseViewModel
import unnamed.ImageShowResult
import unnamed.LiveDataTransformations
import android.arch.lifecycle.MutableLiveData
import unnamed.MyTopicsConsumer
import unnamed.TopicInfo
import unnamed.TopicManager
import unnamed.TopicOperationResult

class MyTopicViewModel(private val topicManager: TopicManager) : BaseViewModel() {
    val topics: MutableLiveData<List<TopicInfo>> = MutableLiveData()
    val loadStatus: MutableLiveData<ImageShowResult> = MutableLiveData()
    val operationResult: MutableLiveData<TopicOperationResult> = MutableLiveData()
    private var myTopics: List<TopicInfo> = ArrayList()

    fun fetchTopics(loadMore: Boolean) {


        // Nothing is stored here directly; the consumer receives this view model and the loadMore
        // flag with the result.
        LiveDataTransformations.subscribe(topicManager.fetchMyTopics(loadMore),
                MyTopicsConsumer(this, loadMore))
    }


    /**
     * True if any held topic has loadMore set; an empty list gives false.
     */
    private fun hasLoadMoreTopics(): Boolean {
        myTopics.forEach {
            if (it.loadMore) {
                return true
            }
        }
        return false
    }


}
