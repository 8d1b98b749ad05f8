package com.dorratro.tt.ugc.feeds.viewmodel

import android.arch.lifecycle.MutableLiveData
import com.dorratro.tt.viewmodel.BaseViewModel
import unnamed.EventBusHelper
import unnamed.LiveDataTransformations
import unnamed.RefreshEvent

class RefreshNoticeViewModel : BaseViewModel() {

    val refreshNotice = MutableLiveData<Boolean>()

    fun triggerRefresh() {
        // Always sets true. Nothing here resets it to false.
        LiveDataTransformations.setValue(refreshNotice, true)
    }

    companion object {

        /**
         * Posts a new RefreshEvent without needing a view model instance.
         */
        fun publishRefreshEvent() {
            EventBusHelper.post(RefreshEvent())
        }
    }
}
