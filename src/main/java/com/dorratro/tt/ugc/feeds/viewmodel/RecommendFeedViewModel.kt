package com.dorratro.tt.ugc.feeds.viewmodel

import android.arch.lifecycle.LiveData
import com.dorratro.tt.viewmodel.BaseViewModel
import com.rennonix.ga.base.util.Log
import unnamed.AppExecutors
import unnamed.CollectionUtils
import unnamed.CompositeVisitor
import unnamed.ExposureRunnable
import unnamed.FeedListResult
import unnamed.FeedManager
import unnamed.FeedRepository
import unnamed.FeedRequestCallback
import unnamed.FeedView
import unnamed.FeedVisitor
import unnamed.FollowFeedVisitor
import unnamed.ImageShowResult
import unnamed.ItemActionRunnable
import unnamed.LiveDataTransformations
import unnamed.MedalFeedVisitor
import unnamed.NetworkStateFeedVisitor
import unnamed.NewStatisticManager
import unnamed.PostOperationManager
import unnamed.RecommendFeedRepositoryCallback
import unnamed.RecommendFeedSource
import unnamed.RecommendUnreadConsumer
import android.arch.lifecycle.MutableLiveData
import unnamed.TopicFeedAdapter
import unnamed.TopicManager
import unnamed.UserItem

/**
 * Recommend feed. Its source is topicManager, through TopicFeedAdapter and RecommendFeedSource. It
 * also exposes an unread count.
 */
class RecommendFeedViewModel(topicManager: TopicManager,
                             followVisitor: FollowFeedVisitor,
                             medalVisitor: MedalFeedVisitor,
                             networkVisitor: NetworkStateFeedVisitor,
                             private val appExecutors: AppExecutors,
                             private val feedManager: FeedManager,
                             private val postOperationManager: PostOperationManager,
                             private val newStatisticManager: NewStatisticManager) : BaseViewModel() {

    private val compositeVisitor: CompositeVisitor
    private val topicFeedAdapter: TopicFeedAdapter

    private val feedRepository: FeedRepository

    private val feedsLiveData: LiveData<FeedListResult<FeedView>>
    private val usersLiveData: LiveData<List<UserItem>>
    private val stateLiveData: LiveData<ImageShowResult>

    /**
     * Exposed read-only through unreadCount. This class never sets it directly.
     */
    private val mutableUnreadCount: MutableLiveData<Int> = MutableLiveData()

    val feeds: LiveData<FeedListResult<FeedView>>
        get() = feedsLiveData

    val users: LiveData<List<UserItem>>
        get() = usersLiveData

    val state: LiveData<ImageShowResult>
        get() = stateLiveData

    val unreadCount: LiveData<Int>
        get() = mutableUnreadCount

    init {
        compositeVisitor = CompositeVisitor(CollectionUtils.b(followVisitor, medalVisitor, networkVisitor))
        // The FeedVisitor is not kept as a field. Only topicFeedAdapter holds it.
        topicFeedAdapter = TopicFeedAdapter(topicManager, FeedVisitor(compositeVisitor))

        feedRepository = FeedRepository(myTag, appExecutors, RecommendFeedSource(topicFeedAdapter), RecommendFeedRepositoryCallback(this))

        feedsLiveData = feedRepository.a()
        usersLiveData = feedRepository.b()
        stateLiveData = feedRepository.c()
    }

    fun requestRecommendFeeds(uid: Int, pullCallback: FeedRequestCallback?) {
        Log.i(myTag, "requestRecommendFeeds $uid")
        val result = feedRepository.a(uid, pullCallback)

        // Only uid 0 attaches RecommendUnreadConsumer to the returned LiveData. Requests for other
        // uids leave it unobserved here.
        if (uid == 0) {
            LiveDataTransformations.d(result, RecommendUnreadConsumer(this))
        }
    }

    fun setFeedFlag(currentPosition: Int, flag: Boolean) {
        feedRepository.a(currentPosition, flag)
    }

    /**
     * No-op until feeds has a value. The list read at call time is handed to ExposureRunnable on
     * appExecutors.c(), so the work runs off the calling thread. Bounds checks are left to the
     * runnable.
     */
    fun reportExposure(currentPosition: Int) {
        val currentList = feedsLiveData.value

        if (currentList != null) {
            appExecutors.c().execute(ExposureRunnable(currentList, this, currentPosition))
        }
    }

    /**
     * Same pattern as reportExposure, using ItemActionRunnable.
     */
    fun reportItemAction(currentPosition: Int) {
        val currentList = feedsLiveData.value

        if (currentList != null) {
            appExecutors.c().execute(ItemActionRunnable(currentList, this, currentPosition))
        }
    }

    /**
     * Repository teardown is tied to the view model's lifetime.
     */
    override fun onCleared() {
        super.onCleared()
        feedRepository.e()
    }
}
