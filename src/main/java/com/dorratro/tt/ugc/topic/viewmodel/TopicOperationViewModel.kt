package com.dorratro.tt.ugc.topic.viewmodel

import android.arch.lifecycle.LiveData
import android.support.v4.app.FragmentActivity
import com.growingio.android.sdk.agent.VdsAgent
import com.dorratro.tt.viewmodel.BaseViewModel
import com.rennonix.ga.client.widget.base.dialog.TTiOSStyleSelectDialogFragment
import unnamed.CommentResultConsumer
import unnamed.CommentState
import unnamed.DeleteAction
import unnamed.DeleteState
import unnamed.FollowResultConsumer
import unnamed.FollowState
import unnamed.FollowStateObserver
import unnamed.BlockStateObserver
import unnamed.FriendshipManager
import unnamed.ImageShowResult
import unnamed.LikeResultConsumer
import unnamed.LikeState
import unnamed.LiveDataTransformations
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import unnamed.MyInfoManager
import unnamed.OperationManager
import unnamed.PostDetailConsumer
import unnamed.PostItem
import unnamed.PostShareUtils
import unnamed.ReportAction
import unnamed.Resource
import unnamed.ShareHelper
import unnamed.ShareResultConsumer
import unnamed.ShareState
import unnamed.StateObserver
import unnamed.UnfollowResultConsumer
import unnamed.VoteUtils

/**
 * Holds private mutable states and exposes them as read-only LiveData or through two mediators.
 */
class TopicOperationViewModel(
        private val operationManager: OperationManager,
        private val friendshipManager: FriendshipManager,
        private val myInfoManager: MyInfoManager)
    : BaseViewModel() {


    private val likeState: MutableLiveData<LikeState> = MutableLiveData()
    private val commentState: MutableLiveData<CommentState> = MutableLiveData()
    private val shareState: MutableLiveData<ShareState> = MutableLiveData()
    private val followState: MutableLiveData<FollowState> = MutableLiveData()
    private val blockState: MutableLiveData<FollowState> = MutableLiveData()
    private val deleteState: MutableLiveData<DeleteState> = MutableLiveData()
    private val pinState: MutableLiveData<ImageShowResult> = MutableLiveData()
    private val voteState: MutableLiveData<ImageShowResult> = MutableLiveData()
    private val upvoteState: MutableLiveData<ImageShowResult> = MutableLiveData()
    private val downvoteState: MutableLiveData<ImageShowResult> = MutableLiveData()
    private val banState: MutableLiveData<ImageShowResult> = MutableLiveData()
    /**
     * Every ImageShowResult state is merged into stateMediator; a new state of this type must be
     * listed here to reach its observers.
     */
    private val stateList: List<MutableLiveData<ImageShowResult>> = listOf(
            pinState, voteState, upvoteState, downvoteState, banState)


    val likeResult: LiveData<LikeState>
        get() = likeState
    val commentResult: LiveData<CommentState>
        get() = commentState
    val shareResult: LiveData<ShareState>
        get() = shareState
    val deleteResult: MutableLiveData<DeleteState> = deleteState
    val followMediator = MediatorLiveData<FollowState>()
    val stateMediator = MediatorLiveData<ImageShowResult>()

    /**
     * The sources added here are the same ones removed in onCleared; both places must change
     * together.
     */
    init {
        stateList.forEach {
            stateMediator.addSource(it, StateObserver(this))
        }
        followMediator.addSource(followState, FollowStateObserver(this))
        followMediator.addSource(blockState, BlockStateObserver(this))
    }

    /**
     * The mediators are detached before super.onCleared runs.
     */
    override fun onCleared() {

        followMediator.removeSource(followState)
        followMediator.removeSource(blockState)

        stateList.forEach {
            stateMediator.removeSource(it)
        }
        super.onCleared()
    }

    fun voteOnComment(postId: String, uid: Int,
                      vote: Int, commentCount: Int,
                      commentId: String = ""): LiveData<Resource<Pair<String, String>>> {
        // The shown count is derived from the vote, e.g. commentCount 10 gives 9 for an upvote and
        // 11 otherwise.
        val count = if (VoteUtils.isUpvote(vote)) {
            commentCount - 1
        } else {
            commentCount + 1
        }

        // Show the new count right away, before the request returns
        LiveDataTransformations.setValue(likeState, LikeState(postId, uid, vote, count))

        // The request and the consumer both receive the original commentCount, not the adjusted
        // count.
        val result = operationManager.voteComment(postId, commentId, uid, commentCount)
        LiveDataTransformations.subscribe(result, LikeResultConsumer(this, postId, commentCount))
        // The caller gets the same LiveData the consumer is subscribed to.
        return result
    }

    fun postComment(postId: String, content: String, commentCount: Int, uid: Int,
                    commentId: String, conversationId: String) {

        LiveDataTransformations.subscribe(operationManager.postComment(postId, commentId,
                conversationId, content, uid),
                CommentResultConsumer(this, uid, postId, commentCount))

    }

    fun followUser(postId: String, uid: Int, commentCount: Int): LiveData<Resource<Int>>{
        // Follow is shown as done before the request is made.
        LiveDataTransformations.setValue(followState, FollowState(postId, uid, true, commentCount))
        val result = friendshipManager.follow(uid)
        LiveDataTransformations.subscribe(result, FollowResultConsumer(this, postId, uid, commentCount))
        return result
    }

    /**
     * No state is set up front, and the request goes through operationManager with postId and
     * commentCount rather than uid.
     */
    fun unfollowUser(postId: String, uid: Int, commentCount: Int) {
        LiveDataTransformations.subscribe(operationManager.unfollowUser(postId, commentCount),
                UnfollowResultConsumer(this, postId, uid, commentCount))
    }

    fun sharePost(activity: FragmentActivity, data: PostItem, commentCount: Int) {
        // Sharer avatar, uid and nickname come from the current user; the cover and text come from
        // the post.
        val avatarUrl = myInfoManager.avatarUrl
        val uid = myInfoManager.uid
        val nickname = myInfoManager.nickname
        val shareText = PostShareUtils.buildShareText(data)
        ShareHelper.share(activity, data.postId,
                uid, nickname,
                avatarUrl, data.coverUrl, shareText,
                ShareResultConsumer(this, data, commentCount))
    }

    private fun requestPostDetail(postId: String, position: Int) {
        LiveDataTransformations.subscribe(operationManager.getPostDetail(postId),
                PostDetailConsumer(this, postId, position))
    }

    fun showDeleteDialog(fragmentActivity: FragmentActivity, data: PostItem, position: Int) {
        val uid = myInfoManager.uid

        val fragmentManager = fragmentActivity.supportFragmentManager
        val selectDialog: TTiOSStyleSelectDialogFragment
        // The post's author gets the delete dialog; anyone else gets the report dialog.
        if (data.user.uid == uid) {
            selectDialog = ShareHelper.createSelectDialog(fragmentActivity,
                    DeleteAction(this, data, position))
            selectDialog.show(fragmentManager, "delete post")
            // GrowingIO dialog tracking
            if (VdsAgent.isRightClass("com/rennonix/ga/client/widget/base/dialog/TTiOSStyleSelectDialogFragment", "show",
                            "(Landroid/support/v4/app/FragmentManager;Ljava/lang/String;)V",
                            "android/support/v4/app/DialogFragment")) {
                VdsAgent.showDialogFragment(selectDialog, fragmentManager, "delete post")
            }
        } else {

            selectDialog = ShareHelper.createSelectDialog(
                    ReportAction(fragmentActivity, data))
            selectDialog.show(fragmentManager, "")
            if (VdsAgent.isRightClass("com/rennonix/ga/client/widget/base/dialog/TTiOSStyleSelectDialogFragment", "show",
                            "(Landroid/support/v4/app/FragmentManager;Ljava/lang/String;)V",
                            "android/support/v4/app/DialogFragment")) {
                VdsAgent.showDialogFragment(selectDialog, fragmentManager, "")
            }
        }

    }
}
