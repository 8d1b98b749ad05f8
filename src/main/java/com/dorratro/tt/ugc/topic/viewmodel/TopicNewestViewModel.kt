package com.dorratro.tt.ugc.topic.viewmodel

import android.arch.lifecycle.LiveData
import android.support.v4.util.ArrayMap
import com.dorratro.tt.viewmodel.BaseViewModel
import com.rennonix.ga.base.util.Log
import unnamed.AppExecutors
import unnamed.DefaultVisitor
import unnamed.FeedController
import unnamed.FeedHeader
import unnamed.FeedItem
import unnamed.FeedManager
import unnamed.FeedRefresh
import unnamed.FeedResult
import unnamed.FeedVisitor
import unnamed.FollowVisitor
import unnamed.HeaderFetcherImpl
import unnamed.HeaderProviderImpl
import unnamed.ImageShowResult
import unnamed.MedalVisitor
import unnamed.NetworkVisitor
import unnamed.NewStatisticManager
import unnamed.PostItem
import unnamed.TopicNewestConsumer
import unnamed.VisitorChain

class TopicNewestViewModel(
        appExecutors: AppExecutors,
        followVisitor: FollowVisitor,
        medalVisitor: MedalVisitor,
        networkVisitor: NetworkVisitor,
        private val feedManager: FeedManager,
        private val newStatisticManager: NewStatisticManager
) : BaseViewModel() {


    /**
     * Stays empty until setTopicId; reportExposure uses its own topicId parameter, not this field.
     */
    private var topicId: String = ""
    /**
     * DefaultVisitor is kept last in the list, after the follow, medal and network visitors.
     */
    private val visitorChain = VisitorChain(listOf<FeedVisitor>(
            followVisitor,
            medalVisitor,
            networkVisitor,
            DefaultVisitor()))
    /**
     * The controller owns the feed, header and load-status LiveData exposed below.
     */
    private val feedController: FeedController = FeedController(myTag, appExecutors,
            HeaderProviderImpl(HeaderFetcherImpl(visitorChain)),
            TopicNewestConsumer(this))


    val feedItems: LiveData<FeedResult<FeedItem>> = feedController.feedItems
    val headerList: LiveData<List<FeedHeader>> = feedController.headerList
    val loadStatus: LiveData<ImageShowResult> = feedController.loadStatus

    fun setTopicId(topicId: String) {
        this.topicId = topicId
    }

    fun refreshItem(position: Int, feedRefresh: FeedRefresh) {
        feedController.refreshItem(position, feedRefresh)
    }

    fun updateItemState(position: Int, loadMore: Boolean) {
        feedController.setItemState(position, loadMore)
    }

    /**
     * Reports only a PostItem at an existing position with a non-empty postId; anything else, or a
     * feed with no value yet, is ignored.
     */
    fun reportExposure(topicId: String, position: Int) {
        val value = feedItems.value ?: return
        if (position >= value.items.size) {
            return
        }
        val feedItem = value.items[position]
        if (feedItem is PostItem) {
            val postId = feedItem.postId
            val postUid = feedItem.user.uid
            if (postId == "") {
                return
            }
            Log.d(myTag, "tryReportNewStatisticPost $postId")
            val params = ArrayMap<String, String>()
            params["postId"] = postId
            // The uid is sent as text, e.g. 42 becomes "42".
            params["postUid"] = postUid.toString()
            newStatisticManager.report("ybcircle_page", topicId, "exposure", extras = params)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Released here because this view model builds the controller and no one else holds it.
        feedController.release()
    }
}
