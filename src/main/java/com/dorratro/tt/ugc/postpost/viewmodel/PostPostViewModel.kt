package com.dorratro.tt.ugc.postpost.viewmodel

import android.arch.lifecycle.LiveData
import com.dorratro.tt.viewmodel.BaseViewModel
import com.rennonix.ga.base.util.Log
import org.greenrobot.eventbus.ThreadMode
import unnamed.DraftObserver
import unnamed.EventBusHelper
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import unnamed.PostContentInfo
import unnamed.PostEvent
import unnamed.PostPostManager
import org.greenrobot.eventbus.Subscribe

/**
 * Registers with the event bus on creation and unregisters in onCleared, so each instance receives
 * PostEvent only while it is alive.
 */
class PostPostViewModel(private val postPostManager: PostPostManager) : BaseViewModel() {

    init {
        EventBusHelper.register(this)
    }

    val postEvent = MutableLiveData<PostEvent>()
    private val draftMediator = MediatorLiveData<PostContentInfo>()
    private var draftSource: LiveData<PostContentInfo>? = null
    val draft: LiveData<PostContentInfo> = draftMediator
    val successState = MutableLiveData<Boolean>()

    override fun onCleared() {
        super.onCleared()
        EventBusHelper.unregister(this)
    }

    /**
     * Delivered on the main thread, which postEvent.value requires because setValue is main-thread
     * only.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPostEvent(event: PostEvent) {
        Log.i(myTag, "event:$event")
        postEvent.value = event
        // Stop following the stored draft and show the posted content instead
        draftSource?.run {
            Log.i(myTag, "mDraftLiveData removeSource $this")
            draftMediator.removeSource(this)
            draftSource = null
        }
        // The draft source is detached first, so later stored-draft updates cannot overwrite the
        // posted content.
        draftMediator.postValue(event.getContent())
    }

    fun queryDraft() {
        val draftLiveData = postPostManager.draftLiveData()
        Log.i(myTag, "queryDraft $draftLiveData")
        // Any earlier source is removed first, because addSource throws if the same LiveData is
        // added again with a different observer.
        draftSource?.run {
            draftMediator.removeSource(this)
        }
        draftMediator.addSource(draftLiveData, DraftObserver(this))
        draftSource = draftLiveData
    }

    fun isPostable(postContentInfo: PostContentInfo) = postPostManager.canPost(postContentInfo)

    fun saveDraft(postContentInfo: PostContentInfo) = postPostManager.saveDraft(postContentInfo)

    /**
     * Returns the manager's LiveData directly, bypassing draftMediator, so posted content from
     * events is not reflected here.
     */
    fun getDraftPost(): LiveData<PostContentInfo> = postPostManager.draftLiveData()

    fun clearDraft() {
        return postPostManager.clearDraft()
    }

}
