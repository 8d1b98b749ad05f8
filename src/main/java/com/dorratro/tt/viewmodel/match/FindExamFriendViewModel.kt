package com.dorratro.tt.viewmodel.match

import android.arch.lifecycle.LiveData
import com.dorratro.tt.viewmodel.BaseViewModel
import com.rennonix.ga.base.util.GsonUtil
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.model.im.extend.FindExamFriendMessage
import unnamed.ContactManager
import unnamed.CountDownMapper
import unnamed.CountDownState
import android.os.CountDownTimer
import unnamed.DefaultMutableLiveData
import unnamed.ExamCountDownTimer
import unnamed.FriendMatchManager
import unnamed.FriendMatchMapper
import unnamed.FriendMatchState
import unnamed.LiveDataTransformations
import unnamed.ManagerProxy
import unnamed.MatchResult
import unnamed.MessageManager
import unnamed.UserInfo

class FindExamFriendViewModel(private val findFriendMatchManager: FriendMatchManager,
                              private val messageManager: MessageManager,
                              private val contactManager: ContactManager
) : BaseViewModel() {

    private var countDownTimer: CountDownTimer? = null

    val matchingState = DefaultMutableLiveData(false)

    companion object {

        @JvmStatic
        fun isInChannel(): Boolean = ManagerProxy.getChannelManager().isInChannel
    }

    /** The match screen's music is muted while the user is in a voice channel. */
    fun shouldMuteBgMusic(): Boolean = isInChannel()

    private fun startCountDown() {
        Log.i(myTag, "startCountDown")
        // Cancel any running timer before replacing it, so repeated calls never leave an earlier
        // countdown ticking unreferenced.
        countDownTimer?.cancel()
        countDownTimer = ExamCountDownTimer(this)
        countDownTimer?.let { timer ->
            timer.start()
        }
    }

    fun observeCountDown() : LiveData<CountDownState> {
        // Every call restarts the countdown from the beginning, even if one is already running.
        startCountDown()
        return LiveDataTransformations.map(findFriendMatchManager.matchLiveData(), CountDownMapper(this))
    }

    internal fun saveContact(userInfo: UserInfo?) {
        userInfo ?: run {
            Log.i(myTag, "userInfo is null")
            return
        }
        val account : String = userInfo.account
        val uid : Int = userInfo.uid
        val nickname : String = userInfo.nickname

        Log.i(myTag, "saveContact account:$account, uid:$uid, nickname:$nickname")
        // A null userInfo has already returned above; an empty account also skips the contact
        // lookup.
        if (account.isEmpty()) {
            return
        }

        contactManager.getAllContactDetail(account, null)
    }

    fun observeFriendMatch() : LiveData<FriendMatchState> {
        return LiveDataTransformations.map(findFriendMatchManager.matchLiveData(), FriendMatchMapper(this))
    }

    internal fun insertCardMsg(matchResult: MatchResult) {
        Log.i(myTag, "insertCardMsg")

        // Both users are required; if either is missing, no card message is saved.
        val userA = matchResult.userA ?: return
        val userB = matchResult.userB ?: return
        val account = userB.account
        val userAJson = GsonUtil.toJson(userA)
        val userBJson = GsonUtil.toJson(userB)

        // The two messages mirror each other: both use userB's account, with the userA and userB
        // JSON in swapped order.
        val msgFromB = FindExamFriendMessage.create(5,
                account, "", userAJson, userBJson, matchResult.matchType)
        val msgFromA = FindExamFriendMessage.create(5,
                account, "", userBJson, userAJson, matchResult.matchType)

        //保存好友卡片消息到数据库
        messageManager.prepareInsertMatchFriendCardMsgInDb(GsonUtil.toJson(msgFromB), GsonUtil.toJson(msgFromA), account)
    }

    override fun onCleared() {
        super.onCleared()
        // Stop the timer so it does not keep firing after the view model is cleared.
        countDownTimer?.cancel()
    }


}
