package com.dorratro.tt.ugc.topic.more

import com.dorratro.tt.viewmodel.BaseViewModel
import unnamed.AppExecutors
import unnamed.EventBusHelper
import unnamed.ImageShowResult
import unnamed.JoinTopicTask
import unnamed.LiveDataTransformations
import unnamed.MoreTopicsConsumer
import android.arch.lifecycle.MutableLiveData
import org.greenrobot.eventbus.Subscribe
import unnamed.TopicInfo
import unnamed.TopicJoinEvent
import unnamed.TopicManager
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Listens for TopicJoinEvent from creation until onCleared unregisters it.
 */
class MoreTopicViewModel(private val topicManager: TopicManager,
                         private val appExecutors: AppExecutors)
    : BaseViewModel() {
    val topics: MutableLiveData<List<TopicInfo>> = MutableLiveData()
    val loadStatus: MutableLiveData<ImageShowResult> = MutableLiveData()
    val hasMore: MutableLiveData<Boolean> = MutableLiveData()
    private var currentTopics: List<TopicInfo> = ArrayList()
    private val firstPage: AtomicBoolean = AtomicBoolean(true)

    init {
        EventBusHelper.register(this)
    }

    /**
     * firstPage is true only for a fresh load and false for load-more; it is set before the fetch
     * and passed along with loadMore.
     */
    fun loadTopics(loadMore: Boolean) {
        if (loadMore) {
            firstPage.set(false)
        } else {
            firstPage.set(true)
        }

        LiveDataTransformations.subscribe(topicManager.fetchMoreTopics(loadMore, firstPage.get()),
                MoreTopicsConsumer(this, loadMore))
    }

    /**
     * Runs on the posting thread, as no thread mode is given, so the join work is handed to the
     * work executor.
     */
    @Subscribe
    fun joinTopicEvent(event: TopicJoinEvent) {
        appExecutors.workExecutor().execute(JoinTopicTask(this, event))
    }

    override fun onCleared() {
        super.onCleared()
        EventBusHelper.unregister(this)
    }

    companion object {
        private val TAG: String = MoreTopicViewModel::class.java.simpleName

        fun getLogTag(): String {
            return TAG
        }
    }
}
