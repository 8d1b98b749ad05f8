package com.dorratro.tt.activity.match.result

import android.arch.lifecycle.MediatorLiveData
import com.dorratro.tt.viewmodel.BaseViewModel
import unnamed.FriendMatchManager
import unnamed.MatchResult

class TestResultMatchViewModel(private val friendMatchManager: FriendMatchManager) : BaseViewModel() {
    /**
     * A mediator, so other LiveData sources can be attached later to feed the match result.
     */
    private val matchResultLiveData = MediatorLiveData<MatchResult>()
}
