package com.dorratro.tt.ugc.topic.viewmodel

import android.arch.lifecycle.LiveData
import android.support.v4.util.ArrayMap

import com.dorratro.tt.viewmodel.BaseViewModel
import com.rennonix.ga.base.util.Log

import unnamed.AppExecutors
import unnamed.DefaultVisitor
import unnamed.FeedEntity
import unnamed.FeedListItem
import unnamed.FeedLoadConsumer
import unnamed.FeedLoader
import unnamed.FeedManager
import unnamed.FeedPost
import unnamed.FeedRequest
import unnamed.FeedStepImpl
import unnamed.FeedTransformerImpl
import unnamed.FollowVisitor
import unnamed.ImageShowResult
import unnamed.MedalVisitor
import unnamed.NetworkVisitor
import unnamed.PageResult
import unnamed.StatisticManager
import unnamed.VisitorChain

class TopicPopFeedsViewModel(
    appExecutors: AppExecutors,
    followVisitor: FollowVisitor,
    medalVisitor: MedalVisitor,
    networkVisitor: NetworkVisitor,
    private val feedManager: FeedManager,
    private val newStatisticManager: StatisticManager
) : BaseViewModel() {
    private val feedLoader: FeedLoader

    private var currentTopicId: String = ""

    /**
     * Kotlin initializes properties in declaration order, so this chain must stay declared above
     * the init block that hands it to the loader.
     */
    private val visitorChain: VisitorChain = VisitorChain(
        listOf(
            followVisitor,
            medalVisitor,
            networkVisitor,
            DefaultVisitor()
        )
    )

    val pagesLiveData: LiveData<PageResult<FeedEntity>>
    val itemsLiveData: LiveData<List<FeedListItem>>
    val stateLiveData: LiveData<ImageShowResult>

    /**
     * The three LiveData fields come from the loader, so they can only be read after the loader is
     * built here.
     */
    init {
        feedLoader = FeedLoader(
            myTag,
            appExecutors,
            FeedTransformerImpl(FeedStepImpl(visitorChain)),
            FeedLoadConsumer(this)
        )
        pagesLiveData = feedLoader.pagesLiveData()
        itemsLiveData = feedLoader.itemsLiveData()
        stateLiveData = feedLoader.stateLiveData()
    }

    fun setTopicId(topicId: String) {
        this.currentTopicId = topicId
    }

    /**
     * Defaults to page type 0 with no request, passing both straight to the loader.
     */
    fun requestFeeds(pageType: Int = 0, request: FeedRequest? = null) {
        feedLoader.requestFeeds(pageType, request)
    }

    fun updateFeedFlag(pageType: Int, action: Boolean) {
        feedLoader.updateFeedFlag(pageType, action)
    }

    /**
     * The index refers to the current page result; nothing is reported when no page has loaded or
     * the index is past its end.
     */
    fun reportExposure(topicId: String, index: Int) {
        val pageResult = pagesLiveData.value ?: return
        val items = pageResult.items
        if (index >= items.size) {
            return
        }
        val current = items[index]
        // Only posts are reported as exposed
        if (current !is FeedPost) {
            return
        }
        val feedPoster = current.poster
        val postId = current.postId
        val postUid = feedPoster.uid
        // A post with an empty id is skipped, so every report carries a non-empty postId.
        if (postId == "") {
            return
        }

        Log.d(myTag, "tryReportNewStatisticPost $postId")
        val map = ArrayMap<String, String>()
        map["postId"] = postId
        map["postUid"] = postUid.toString()
        // Uses the topicId passed in, not the one stored by setTopicId.
        newStatisticManager.report("ybcircle_page", topicId, "exposure", null, null, map)
    }

    override fun onCleared() {
        super.onCleared()
        // Releasing the loader here ties its lifetime to this view model.
        feedLoader.release()
    }
}
