package com.dorratro.tt.ugc.feeds.viewmodel

import android.arch.lifecycle.LiveData
import android.support.v4.util.ArrayMap
import com.dorratro.tt.viewmodel.BaseViewModel
import com.rennonix.ga.base.util.Log
import unnamed.AppExecutors
import unnamed.CollectionUtils
import unnamed.CompositeVisitor
import unnamed.FeedCallbackConsumer
import unnamed.FeedExtraVisitor
import unnamed.FeedListResult
import unnamed.FeedManager
import unnamed.FeedRepository
import unnamed.FeedRequestCallback
import unnamed.FeedSourceAdapter
import unnamed.FeedView
import unnamed.FeedVisitor
import unnamed.FollowFeedVisitor
import unnamed.ImageShowResult
import unnamed.LiveDataTransformations
import unnamed.MedalFeedVisitor
import unnamed.MyInfoManager
import unnamed.NetworkStateFeedVisitor
import unnamed.NewStatisticManager
import unnamed.PostFeedView
import unnamed.Resource
import android.arch.lifecycle.MutableLiveData
import unnamed.UserFeedConsumer
import unnamed.UserFeedObserver
import unnamed.UserFeedRefreshConsumer
import unnamed.UserItem

/**
 * Feeds of one user, chosen through setUid. Adds FeedExtraVisitor to the usual three visitors. The
 * repository is built with true and UserFeedConsumer instead of a callback object.
 */
class UserFeedViewModel(appExecutors: AppExecutors,
                        medalVisitor: MedalFeedVisitor,
                        networkVisitor: NetworkStateFeedVisitor,
                        private val followFeedVisitor: FollowFeedVisitor,
                        private val myInfoManager: MyInfoManager,
                        private val feedManager: FeedManager,
                        private val newStatisticManager: NewStatisticManager) : BaseViewModel() {

    private val compositeVisitor: CompositeVisitor

    private val feedVisitor: FeedVisitor
    private val feedRepository: FeedRepository

    /**
     * Set by setUid. The request methods take their own uid parameter instead.
     */
    private var uid: Int = 0

    private var lastFeedTime: Long = 0

    private val feedsLiveData: LiveData<FeedListResult<FeedView>>
    private val usersLiveData: LiveData<List<UserItem>>
    private val stateLiveData: LiveData<ImageShowResult>

    private val mutableRefreshing: MutableLiveData<Boolean> = MutableLiveData()

    val feeds: LiveData<FeedListResult<FeedView>>
        get() = feedsLiveData

    val users: LiveData<List<UserItem>>
        get() = usersLiveData

    val state: LiveData<ImageShowResult>
        get() = stateLiveData

    val refreshing: LiveData<Boolean>
        get() = mutableRefreshing

    /**
     * A custom getter, so every read builds a new FeedCallbackConsumer.
     */
    private val feedCallback: (Boolean) -> LiveData<Resource<List<Any>>>
        get() = FeedCallbackConsumer(this)

    init {
        // FeedExtraVisitor comes fourth, after the follow, medal and network state visitors.
        compositeVisitor = CompositeVisitor(CollectionUtils.b(followFeedVisitor, medalVisitor, networkVisitor, FeedExtraVisitor()))
        feedVisitor = FeedVisitor(compositeVisitor)

        feedRepository = FeedRepository(myTag, appExecutors, FeedSourceAdapter(feedVisitor), true, UserFeedConsumer(this))

        feedsLiveData = feedRepository.a()
        usersLiveData = feedRepository.b()
        stateLiveData = feedRepository.c()
    }

    /**
     * observeForever ignores lifecycle. Each call adds one more UserFeedObserver, and this class
     * removes none.
     */
    fun setUid(uid: Int) {
        this.uid = uid
        // isOwner is only used in the log line.
        val isOwner = myInfoManager.a() == uid
        Log.i(myTag, "setUid $uid, isMyself $isOwner")
        followFeedVisitor.a()
        feedRepository.d().observeForever(UserFeedObserver(this))
    }

    /**
     * Both parameters have defaults, so a bare call requests uid 0 with no callback. This uid
     * shadows the field set by setUid.
     */
    fun requestUserFeeds(uid: Int = 0, pullCallback: FeedRequestCallback? = null) {
        Log.i(myTag, "requestUserFeeds $uid")
        val feedLive = feedRepository.a(uid, pullCallback)

        if (uid == 0) {
            // Only uid 0 attaches UserFeedRefreshConsumer. Requests for other uids leave the
            // result unobserved here.
            LiveDataTransformations.d(feedLive, UserFeedRefreshConsumer(this))
        }
    }

    fun setFeedFlag(currentPosition: Int, flag: Boolean) {
        feedRepository.a(currentPosition, flag)
    }

    fun reportFeedView(feedView: FeedView) {
        feedRepository.c(feedView)
    }

    /**
     * Does nothing when no feeds value exists yet, when the position is past the end of the list,
     * or when the item is not a PostFeedView.
     */
    fun reportExposure(currentPosition: Int) {
        val resultData = feedsLiveData.value
        if (resultData != null) {
            if (currentPosition < resultData.a().size) {
                val feedView = resultData.a()[currentPosition]
                if (feedView is PostFeedView) {
                    val postId = feedView.e()
                    val postUid = feedView.f().b()
                    tryReportNewStatisticPost(postId, postUid)
                }
            }
        }
    }

    private fun tryReportNewStatisticPost(postId: String, postUid: Int) {
        // Posts with an empty id are never reported.
        if (postId == "") {
            return
        }
        Log.d(myTag, "tryReportNewStatisticPost $postId")
        val params = ArrayMap<String, String>()
        params.put("postId", postId)
        params.put("postUid", postUid.toString())
        // Same format as the follow feed, but sent under personal_dynamic_page.
        newStatisticManager.a("personal_dynamic_page", null, "exposure", null, null, params)
    }

    /**
     * Repository teardown is tied to the view model's lifetime.
     */
    override fun onCleared() {
        super.onCleared()
        feedRepository.e()
    }
}
