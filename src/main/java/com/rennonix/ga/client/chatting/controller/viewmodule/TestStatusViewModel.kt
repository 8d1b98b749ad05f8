package com.rennonix.ga.client.chatting.controller.viewmodule

import android.arch.lifecycle.LiveData
import com.dorratro.tt.viewmodel.BaseViewModel
import unnamed.FriendMatchManager
import unnamed.MatchTestStatus
import unnamed.Resource

class TestStatusViewModel(private val friendMatchManager: FriendMatchManager) : BaseViewModel() {
    /**
     * The manager's LiveData is taken once, at construction, and exposed as it is.
     */
    val statusLiveData : LiveData<Resource<MatchTestStatus>> = friendMatchManager.getTestStatus()
}
