package com.dorratro.tt.ugc.postpost.viewmodel

import android.arch.lifecycle.LiveData
import com.dorratro.tt.viewmodel.BaseViewModel
import unnamed.Resource
import unnamed.TopicInfo
import unnamed.TopicManager

class TopicChooseViewModel(private val topicManager: TopicManager) : BaseViewModel() {

    /**
     * Each call starts a new fetch; the returned LiveData is not cached here.
     */
    fun loadTopics(size: Int): LiveData<Resource<List<TopicInfo>>> =
            topicManager.fetchTopicList(size)
}
