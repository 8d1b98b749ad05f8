package com.dorratro.tt.viewmodel.match.exam

import android.support.v4.app.FragmentActivity
import android.util.Log
import com.dorratro.tt.viewmodel.BaseViewModel
import unnamed.EnterObserver
import unnamed.ExamEventHolder
import unnamed.ExamMatchManager
import unnamed.ExamStatHolder
import unnamed.MatchEventListener
import unnamed.MatchRouter
import unnamed.MatchStatHolder
import unnamed.MatchStateObserver
import unnamed.PhoneVerifyHelper

class FindFriendExamEnterViewModel(private val findFriendMatchManager: ExamMatchManager) : BaseViewModel() {

    private val matchLiveData = findFriendMatchManager.matchLiveData()

    private var step = 1

    /**
     * 进入考试或匹配
     */
    fun enterWithType(activity: FragmentActivity, enterType : String) {
        // If already matched, go straight to the success path without observing.
        if (findFriendMatchManager.isMatched()) {
            onEnterResult(activity, enterType, true)
        } else {
            // Otherwise the result arrives through EnterObserver, tied to the activity's
            // lifecycle. Each call adds another observer.
            findFriendMatchManager.matchLiveData().observe(activity, EnterObserver(this, activity, enterType))
        }
    }

    internal fun onEnterResult(activity: FragmentActivity, enterType: String, success: Boolean) {
        Log.i(myTag, "enterExamOrMatch success $success,$enterType")
        // Success opens matching and failure opens the exam. Both stat holders get the same event
        // name, e.g. enterType "home" gives "home_match" or "home_exam".
        if (success) {
            MatchStatHolder.instance.ensureInit().trackEvent("${enterType}_match")
            ExamStatHolder.instance.ensureInit().trackEvent("${enterType}_match")
            MatchRouter.instance.startMatch(activity)
        } else {
            MatchStatHolder.instance.ensureInit().trackEvent("${enterType}_exam")
            ExamStatHolder.instance.ensureInit().trackEvent("${enterType}_exam")
            PhoneVerifyHelper.startExam(activity)
        }
    }

    fun start(activity: FragmentActivity) {
        observeMatchState(activity)
    }

    /**
     * 如果已经进入考试界面了，就不用再监听匹配和考试状态了
     */
    private fun observeMatchState(activity: FragmentActivity) {
        if (!findFriendMatchManager.isInExam()) {
            findFriendMatchManager.matchLiveData().observe(activity, MatchStateObserver(this, activity))
        }
    }

    internal fun registerListener(activity: FragmentActivity) {
        // Each call registers a new listener; nothing here unregisters it.
        ExamEventHolder.instance.get().register(MatchEventListener(this, activity))
    }
}
