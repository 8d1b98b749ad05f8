package com.dorratro.tt.ugc.postdetail.viewmodel

import android.arch.lifecycle.LiveData
import android.support.v4.app.FragmentActivity
import android.widget.Toast
import com.dorratro.tt.viewmodel.BaseViewModel
import com.rennonix.ga.base.util.Log
import kotlin.math.max
import unnamed.AttitudeCountSyncEvent
import unnamed.CommentExpressEvent
import unnamed.CommentItem
import unnamed.CommentedEvent
import unnamed.Consumer
import unnamed.EventBusHelper
import unnamed.FeedItem
import unnamed.LiveDataTransformations
import unnamed.MediaUrlHelper
import android.arch.lifecycle.MediatorLiveData
import unnamed.MyInfoManager
import unnamed.NewsFeedManager
import unnamed.PostDetail
import unnamed.PostExpressEvent
import unnamed.PostInteraction
import unnamed.PostOperateManager
import unnamed.PostShareHelper
import unnamed.ReplyItem
import unnamed.Resource
import org.greenrobot.eventbus.Subscribe
import unnamed.isImagePost
import unnamed.isRichTextPost
import unnamed.isVideoPost
import unnamed.toImageUrl

class PostDetailViewModel(
        private val operateManager: PostOperateManager,
        private val myInfoManager: MyInfoManager,
        private val newsFeedManager: NewsFeedManager
) : BaseViewModel() {

    init {
        // Registration here is paired with unregister in onCleared, so events stop once the
        // ViewModel is cleared.
        EventBusHelper.register(this)
    }

    private var postId: String = ""
    private var commentCursor: String = ""
    private val mutablePostDetail: MediatorLiveData<PostDetail> = MediatorLiveData()
    val postDetail: LiveData<PostDetail> = mutablePostDetail

    private val mutableInteraction: MediatorLiveData<PostInteraction> = MediatorLiveData()
    val interaction: MediatorLiveData<PostInteraction> = mutableInteraction


    private var mutableCommentList: MediatorLiveData<Pair<Boolean, List<CommentItem>>> = MediatorLiveData()
    val commentList: LiveData<Pair<Boolean, List<CommentItem>>> = mutableCommentList

    private val mutableMediaList: MediatorLiveData<List<FeedItem>> = MediatorLiveData()
    val mediaList: LiveData<List<FeedItem>> = mutableMediaList

    companion object {
        private val TAG = javaClass.simpleName
    }

    public override fun onCleared() {
        super.onCleared()
        EventBusHelper.unregister(this)
    }

    fun requestPostDetail(activity: FragmentActivity, postId: String) {
        this.postId = postId
        LiveDataTransformations.observeOnce(operateManager.getPostDetail(postId), Consumer {  result ->
            if (result.asSuccess) {
                mutablePostDetail.postValue(result.result)
            }
        })
    }

    fun requestCommentList(activity: FragmentActivity, postId: String, reset: Boolean) {
        if (reset) {
            commentCursor = ""
        } else if (commentCursor.isEmpty()) {
            Log.e(myTag, "requestGetMainCommentList not more!!!")
            return
        }
        LiveDataTransformations.observeOnce(operateManager.getCommentList(postId, "", commentCursor, 20), Consumer { result ->
            if (result.asSuccess) {
                val data = result.result
                // The cursor is stored only on success. An empty nextCursor ends paging until the
                // next reset.
                commentCursor = data.nextCursor

                data.comments?.also {
                    // The Boolean tells observers to replace the list (true) or append this page
                    // (false).
                    mutableCommentList.postValue(Pair(reset, it))
                }
            }
        })
    }

    fun requestReplyList(activity: FragmentActivity, postId: String, commentId: String, startCommentId: String) {
        LiveDataTransformations.observeOnce(operateManager.getCommentList(postId, commentId, startCommentId, 50), Consumer { result ->
            if (result.asSuccess) {
                val data = result.result
                val replies = data.replies ?: return@Consumer
                // If no list is loaded yet, or the comment is not in it, the fetched replies are
                // dropped.
                mutableCommentList.value?.also { pair ->
                    pair.second.find {
                        it.commentId == commentId
                    }?.also { comment ->
                        val reset = startCommentId.isEmpty()
                        if (reset) {
                            comment.replies.clear()
                        }
                        comment.replies.addAll(replies)
                        comment.replyCount = data.total

                        // Replies are changed in place on the held list. Posting a copy of the
                        // pair re-delivers that same list so observers redraw.
                        mutableCommentList.postValue(pair.copy(second = pair.second))
                    }
                }
            }
        })
    }

    fun replyToComment(activity: FragmentActivity, postId: String, conversationId: String, commentId: String,
                       content: String, pos: Int) {
        LiveDataTransformations.observeOnce(operateManager.replyComment(postId, commentId, conversationId, content, pos), Consumer { result ->
            if (!result.asSuccess) {
                Toast.makeText(activity, result.message, Toast.LENGTH_SHORT).show()
            }
        })

    }

    @Subscribe
    fun onHandleCommentedEvent(event: CommentedEvent) {
        // Only events for the post last passed to requestPostDetail are handled. Events for other
        // posts are ignored.
        if (event.postId != postId) return
        if (event.isDelete) {
            // The count stays 1 when a reply is deleted or when the main comment is not in the
            // loaded list.
            var removedCount = 1
            val commentList = mutableCommentList.value?.second?.toMutableList() ?: mutableListOf()
            val isMainComment = event.parentId.isEmpty()

            // An empty parentId, or one equal to the postId, marks a main comment. Anything else
            // is a reply under that parent.
            if (isMainComment || event.parentId == event.postId) {
                val delIndex = commentList.indexOfFirst { it.commentId == event.commentId }
                if (delIndex >= 0) {
                    // Deleting a main comment also removes its replies from the total. For
                    // example, a comment with replyCount 3 lowers commentCount by 4.
                    removedCount = commentList.removeAt(delIndex).replyCount + 1
                }
            } else {
                // reply delete callback
                commentList.forEach { comment ->
                    if (comment.commentId == event.parentId) {
                        val delIndex = comment.replies.indexOfFirst { reply -> reply.commentId == event.commentId }
                        if (delIndex >= 0) {
                            comment.replies.removeAt(delIndex)
                            comment.replyCount = comment.replyCount - 1
                        }
                    }
                }
            }

            // The previous reset flag is kept, or false if nothing was posted yet. Observers then
            // treat this as an update rather than a fresh first page.
            mutableCommentList.postValue(Pair(mutableCommentList.value?.first ?: false, commentList.toList()))
            LiveDataTransformations.updateValue(mutableInteraction, Consumer { interaction ->
                interaction?.also {
                    // The count is clamped at zero. For example, 2 - 4 gives 0 rather than -2.
                    it.commentCount = max(it.commentCount - removedCount, 0)
                }
            })
        } else {
            event.comment?.run {
                val commentList = mutableCommentList.value?.second?.toMutableList() ?: mutableListOf()
                if (event.parentId.isEmpty() || event.parentId == event.postId) {
                    // add main comment
                    commentList.add(0, CommentItem(this))
                } else {
                    // add conversation
                    commentList.forEach { comment ->
                        if (comment.commentId == event.parentId) {
                            // insert reply comment at head
                            comment.replies.add(0, ReplyItem(this))
                            comment.replyCount = comment.replyCount + 1
                        }
                    }
                }

                mutableCommentList.postValue(Pair(mutableCommentList.value?.first ?: false, commentList.toList()))
                LiveDataTransformations.updateValue(mutableInteraction, Consumer { interaction ->
                    interaction?.also {
                        // The count rises by one even when the reply's parent comment is not in
                        // the loaded list.
                        it.commentCount = it.commentCount + 1
                    }
                })
            }
        }
    }



    @Subscribe
    fun onHandlePostExpressEvent(event: PostExpressEvent) {
        LiveDataTransformations.updateValue(mutableInteraction, Consumer { interaction ->
            interaction ?: return@Consumer
            if (interaction.postId == event.postId) {
                interaction.isExpressed = event.isExpress
            }
        })
    }

    @Subscribe
    fun onSyncAttitudeCntEvent(event: AttitudeCountSyncEvent) {
        LiveDataTransformations.updateValue(mutableInteraction, Consumer { interaction ->
            interaction ?: return@Consumer
            if (interaction.postId == event.postId) {
                if (event.isCancel) {
                    // A cancel lowers the count but never below zero.
                    interaction.attitudeCount = max(interaction.attitudeCount - 1, 0)
                } else {
                    interaction.attitudeCount = interaction.attitudeCount + 1
                }
            }
        })
    }

    @Subscribe
    fun onHandleCommentExpressEvent(event: CommentExpressEvent) {
        LiveDataTransformations.updateValue(mutableCommentList, Consumer { pair ->
            pair?.second?.find { it.commentId == event.commentId }?.also { comment ->
                if (event.isExpress) {
                    comment.attitudeCount = comment.attitudeCount + 1
                } else {
                    // A withdrawn expression lowers the count but never below zero.
                    comment.attitudeCount = max(comment.attitudeCount - 1, 0)
                }
            }
        })
    }

    fun requestCommentExpressList(activity: FragmentActivity, postId: String, commentId: String, showType: Int, limit: Int) {
        LiveDataTransformations.observeOnce(operateManager.getCommentExpressList(postId, commentId, showType, limit), Consumer { result ->
            if (!result.asSuccess) {
                Toast.makeText(activity, result.message, Toast.LENGTH_SHORT).show()
            }
        })
    }

    fun queryPostItems(postId: String): LiveData<Resource<List<FeedItem>>> {
        val liveData = operateManager.getPostItems(postId)
        LiveDataTransformations.observeOnce(liveData, Consumer { result ->
            if (result.asSuccess) {
                mutableMediaList.postValue(result.result)
            }
        })
        // The same LiveData is returned so the caller can also observe the loading state.
        return liveData
    }

    fun requestPostExtras(activity: FragmentActivity, postId: String) {
        LiveDataTransformations.observeOnce(operateManager.getPostExtras(postId), Consumer { result ->
            if (result.asSuccess) {
                // Extras whose postId differs from the requested one are dropped and never
                // overwrite the detail.
                result.result?.takeIf { it.postId == postId }?.also {
                    mutablePostDetail.postValue(it)
                }
            }
        })
    }

    fun requestReplyDetail(activity: FragmentActivity, postId: String, commentId: String, conversationId: String, pos: Int) {
        LiveDataTransformations.observeOnce(operateManager.getReplyDetail(postId, commentId, conversationId, pos), Consumer { result->
            if (result.asSuccess) {
                // After the reply detail succeeds, the reply list is reloaded from the first page,
                // which replaces the cached replies.
                requestReplyList(activity, postId, commentId, "")
            }
        })
    }

    fun sharePost(context: FragmentActivity, postId: String, groupId: Int) {
        mutablePostDetail.value?.also { postDetail ->
            if (postId != postDetail.postId) {
                return
            }

            // The cover comes from the first attachment for image and video posts, and from the
            // first image attachment for rich text. Other post types share with no cover.
            val coverUrl = when {
                postDetail.isImagePost() && postDetail.attachments.isNotEmpty() -> {
                    postDetail.attachments[0].getContent().toImageUrl(postDetail.attachments[0].getWidth(),
                            postDetail.attachments[0].getHeight())
                }
                postDetail.isVideoPost() -> {
                    MediaUrlHelper.getCoverUrl(postDetail.attachments[0].getContent())
                }

                postDetail.isRichTextPost() -> {
                    postDetail.attachments.firstOrNull{
                        it.isImageType()
                    }?.getContent()
                }

                else -> null
            }

            PostShareHelper.sharePost(context, postId, myInfoManager.getMyUid(), myInfoManager.getMyAccount(),
                    myInfoManager.getMyNickName(), postDetail.content, coverUrl, Consumer {
                // The current detail is read again in the callback. If it now holds another post,
                // the share count is left unchanged.
                mutablePostDetail.value?.also { postDetail ->
                    if (postId != postDetail.postId) {
                        return@Consumer
                    }
                    // The share count rises by one per completed share, for example 5 becomes 6.
                    mutablePostDetail.postValue(mutablePostDetail.value?.copy(shareCount = postDetail.shareCount + 1))
                }

            })
        }
    }

    fun removePost(postId: String) {
        PostOperateManager.removePost(operateManager, postId)
    }

}
