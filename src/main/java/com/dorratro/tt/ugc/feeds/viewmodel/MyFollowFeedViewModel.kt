package com.dorratro.tt.ugc.feeds.viewmodel

import android.app.Application
import android.arch.lifecycle.LiveData
import android.support.v4.util.ArrayMap
import com.dorratro.tt.viewmodel.AndroidBaseViewModel
import com.rennonix.ga.base.util.Log
import unnamed.AppExecutors
import unnamed.CollectionUtils
import unnamed.CompositeVisitor
import unnamed.DraftFeedParser
import unnamed.DraftPostFeedView
import unnamed.DraftRunnable
import unnamed.DraftTipFeedView
import unnamed.FeedListResult
import unnamed.FeedManager
import unnamed.FeedRepository
import unnamed.FeedRepositoryCallback
import unnamed.FeedRequestCallback
import unnamed.FeedSourceAdapter
import unnamed.FeedView
import unnamed.FeedVisitor
import unnamed.FollowFeedVisitor
import unnamed.ImageShowResult
import unnamed.InstanceProvider
import unnamed.MedalFeedVisitor
import unnamed.MyInfoManager
import unnamed.NetworkStateFeedVisitor
import unnamed.NewStatisticManager
import unnamed.PostDraft
import unnamed.PostFeedView
import unnamed.UserItem

/**
 * Follow feed. It wires three visitors into a FeedRepository and exposes the repository's
 * LiveData. The repository is released in onCleared.
 */
class MyFollowFeedViewModel(private val appExecutors: AppExecutors, app: Application, followVisitor: FollowFeedVisitor,
                            medalVisitor: MedalFeedVisitor,
                            networkStateFeedVisitor: NetworkStateFeedVisitor,
                            private val feedManager: FeedManager,
                            private val myInfoManager: MyInfoManager,
                            private val draftFeedParserProvider: InstanceProvider<DraftFeedParser>,
                            private val newStatisticManager: NewStatisticManager) : AndroidBaseViewModel(app) {

    private val compositeVisitor: CompositeVisitor

    private val feedVisitor: FeedVisitor
    private val feedRepository: FeedRepository

    private val feedsLiveData: LiveData<FeedListResult<FeedView>>
    private val usersLiveData: LiveData<List<UserItem>>
    private val stateLiveData: LiveData<ImageShowResult>

    val feeds: LiveData<FeedListResult<FeedView>>
        get() = feedsLiveData

    val users: LiveData<List<UserItem>>
        get() = usersLiveData

    val state: LiveData<ImageShowResult>
        get() = stateLiveData

    init {
        // The visitors are passed in the order follow, medal, network state.
        compositeVisitor = CompositeVisitor(CollectionUtils.b(followVisitor, medalVisitor, networkStateFeedVisitor))

        followVisitor.a()
        feedVisitor = FeedVisitor(compositeVisitor)
        // Created after feedVisitor, which it wraps through FeedSourceAdapter. The three LiveData
        // fields below can only be read from it after this line.
        feedRepository = FeedRepository(myTag, appExecutors, FeedSourceAdapter(feedVisitor), FeedRepositoryCallback(this))

        feedsLiveData = feedRepository.a()
        usersLiveData = feedRepository.b()
        stateLiveData = feedRepository.c()
    }

    fun requestFeeds(uid: Int, pullCallback: FeedRequestCallback?) {
        Log.i(myTag, "requestMyFollowFeeds $uid")
        feedRepository.a(uid, pullCallback)
    }

    /**
     * Dispatch on draft.f(). 1 and 2 add a draft feed view. 3 calls f() and then queues
     * DraftRunnable. 4 calls f() alone. Any other value does nothing. A null draft also calls f().
     */
    fun handleDraft(draft: PostDraft?) {
        Log.i(myTag, "concernPostDraft $draft")
        if (draft != null) {
            if (draft.f() == 1) {
                feedRepository.b(DraftTipFeedView(getString(R.string.ugc_feeds_draft_tip)))
            } else if (draft.f() == 2) {
                feedRepository.b(DraftPostFeedView(draft, myInfoManager.b()))
            } else if (draft.f() == 3) {
                feedRepository.f()
                // f() has already run on the repository before DraftRunnable is queued on
                // appExecutors.c().
                appExecutors.c().execute(DraftRunnable(this, draft))
            } else if (draft.f() == 4) {
                feedRepository.f()
            }
        } else {
            feedRepository.f()
        }
    }

    fun setFeedFlag(currentPosition: Int, flag: Boolean) {
        feedRepository.a(currentPosition, flag)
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
        // Sent under discover_attention_page with action exposure. postUid goes as its decimal
        // string.
        newStatisticManager.a("discover_attention_page", null, "exposure", null, null, params)
    }

    override fun onCleared() {
        super.onCleared()
        // Repository teardown is tied to the view model's lifetime.
        feedRepository.e()
    }
}
