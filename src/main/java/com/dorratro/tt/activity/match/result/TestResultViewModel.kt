package com.dorratro.tt.activity.match.result

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import com.dorratro.tt.viewmodel.BaseViewModel
import com.rennonix.ga.base.util.Log
import unnamed.FriendMatchManager
import unnamed.MatchResultInfo

class TestResultViewModel(private val friendMatchManager: FriendMatchManager): BaseViewModel() {

    private val matchResultLiveData = MediatorLiveData<MatchResultInfo>()

    /**
     * Exposed as read-only LiveData so that only this view model writes the value.
     */
    fun getResultLiveData(): LiveData<MatchResultInfo> {
        return matchResultLiveData
    }

    fun loadMatchResult() {
        val resultLiveData = friendMatchManager.getMatchResultData()
        // Each emission from the manager is copied onto the mediator. The source is only observed
        // while the mediator has an active observer.
        matchResultLiveData.addSource(resultLiveData) { result ->
            Log.i(myTag, "match result changed")
            matchResultLiveData.value = result
        }

    }

}
