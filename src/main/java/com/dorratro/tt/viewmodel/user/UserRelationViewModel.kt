package com.dorratro.tt.viewmodel.user

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData

import com.dorratro.tt.viewmodel.BaseViewModel
import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.base.util.Log

import unnamed.ImageShowResult
import unnamed.FriendshipManager
import unnamed.MyInfoManager
import unnamed.UserManager
import unnamed.UserBanStatus
import unnamed.UserDetail
import unnamed.ContactManager
import unnamed.AccountUtil
import unnamed.KeyboardUtil
import unnamed.LiveDataTransformations

class UserRelationViewModel(private val myInfoManager: MyInfoManager, private val contactManager: ContactManager, private val userManager: UserManager, private val friendshipManager: FriendshipManager, private val application: Application) : BaseViewModel() {

    private var source: LiveData<UserDetail>? = null

    private val accountLiveData = MutableLiveData<String>()

    private val followStatus: LiveData<Boolean> by lazy {
        LiveDataTransformations.switchMap(accountLiveData) { account ->
            friendshipManager.getFollowStatus(account)
        }
    }

    private val relationMutableLiveData = MutableLiveData<ImageShowResult>()

    val relationLiveData: LiveData<ImageShowResult> = relationMutableLiveData

    private val banStatusMediator by lazy {
        MediatorLiveData<UserBanStatus>().apply {
            // the follow status loads only while observed: its answer recalculates the relation
            addSource(followStatus) { relationMutableLiveData.setValue(ImageShowResult(getRelationType(accountLiveData.value))) }
        }
    }

    val banStatusLiveData: LiveData<UserBanStatus> = banStatusMediator

    /**
     * Checks run in priority order: self 1, special official 0, public 4, followed 2, contact 3. A
     * null account or no match gives 5, and a followed contact reports 2.
     */
    private fun getRelationType(userAccount: String?): Int {
        var type = 5
        if (userAccount != null) {
            if (userAccount == myInfoManager.getMyAccount()) {
                type = 1
            } else if (contactManager.isSpecialOfficialContact(userAccount)) {
                type = 0
            } else if (AccountUtil.isPublicAccount(userAccount)) {
                type = 4
            } else if (isFollowed) {
                type = 2
            } else if (AccountUtil.isContactAccount(userAccount)) {
                type = 3
            }
        }
        Log.i(myTag, "calculate user $userAccount relation as $type")
        return type
    }

    /**
     * False until the follow status has loaded, and it loads only while banStatusMediator is
     * observed.
     */
    private val isFollowed: Boolean
        get() = followStatus.value == true

    fun setAccount(account: String) {
        accountLiveData.setValue(account)
        Log.d(myTag, "setUserAccount $account")
    }

    /**
     * Nothing happens while the ban status is unknown.
     */
    fun toggleBanStatus(account: String) {
        banStatusLiveData.value?.also {
            setUserBanStatus(account, !it.isBanned())
        }
    }

    private fun setUserBanStatus(account: String, status: Boolean) {
        Log.i(myTag, "operateUserBanStatus $account $status")
        val result = userManager.setUserBanStatus(account, status)
        banStatusMediator.addSource(result) {
            KeyboardUtil.showToast(application, application.getString(2131692079))
        }
    }

    /**
     * Rebinding the same source is ignored so it is not attached twice. The old source is removed
     * so only one detail feeds the ban status.
     */
    fun bindSource(newSource: LiveData<UserDetail>) {
        if (source == newSource) {
            return
        }
        source?.also {
            banStatusMediator.removeSource(it)
        }
        source = newSource
        banStatusMediator.addSource(newSource) { detail ->
            relationMutableLiveData.setValue(ImageShowResult(getRelationType(accountLiveData.value)))
            // A null detail clears the ban status.
            banStatusMediator.setValue(detail?.banStatus)
        }
    }

    override fun onCleared() {
        super.onCleared()
        EventCenter.removeSource(this)
    }
}
