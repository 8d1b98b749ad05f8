package com.rennonix.ga.client.channel.fortune

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rennonix.ga.R
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.client.common.app.BaseFragment
import com.rennonix.ga.model.trivia.ChannelTriviaGamePreEnterInfo
import java.util.Timer
import kotlinx.android.synthetic.main.answer_prepare_fragment.*
import unnamed.ActivityRuleClickListener
import unnamed.AnswerRankClickListener
import unnamed.ChannelDetailCallback
import unnamed.DateFormatter
import unnamed.EnterChannelButtonListener
import unnamed.EnterChannelClickListener
import unnamed.FifteenMinuteTimerTask
import unnamed.GainAwardClickListener
import unnamed.InviteCodeClickListener
import unnamed.InviteFriendCodeCallback
import unnamed.LifeCountBinder
import unnamed.LifeCountClickListener
import unnamed.ManagerProxy
import unnamed.NavBackClickListener
import unnamed.OpenTimeTimerTask
import unnamed.QuestionPreInfoCallback
import unnamed.ReceiveLifeClickListener
import unnamed.ShowInviteCodeCallback
import unnamed.UiUpdateHandler

class PrepareQuestionFragment : BaseFragment() {

    /**
     * This is assigned in onViewCreated, and reading it earlier throws.
     */
    lateinit var uiUpdateHandler: UiUpdateHandler

    private var channelId = 0

    private var openTimer: Timer? = null
    private var fifteenMinuteTimer: Timer? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        uiUpdateHandler = UiUpdateHandler(this)
        navBack.setOnClickListener(NavBackClickListener(this))
        // A missing arguments bundle or key yields 0, which skips the detail request below.
        channelId = arguments?.getInt("channelId", 0) ?: 0

        val channelInfo = ManagerProxy.getChannelManager().getChannelInfo(channelId)
        // Details are fetched only when the cached channel lacks a positive id and a real id was
        // passed.
        if (channelInfo.channelId <= 0 && channelId > 0) {
            requestChannelDetail()
        }

        ManagerProxy.getIconLoader().loadSmallIcon(context, ManagerProxy.getAccountManager().myAccount, answerFace)
        answerName.text = ManagerProxy.getAccountManager().myInfo.displayName

        starryskyFull.startTwinkling()
        bindClickListeners()
        requestInviteCodeCheck()
        gainAwardCount.setOnClickListener(GainAwardClickListener(this))
        lifeCount.setOnClickListener(LifeCountClickListener(this))
    }

    fun getCurrentChannelId(): Int {
        return channelId
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.answer_prepare_fragment, container, false)
    }

    private fun requestChannelDetail() {
        ManagerProxy.getChannelManager().requestChannelDetailInfo(channelId, ChannelDetailCallback(this, this))
    }

    private fun refreshPhaseStatus() {
        val preEnterInfo = ManagerProxy.getTriviaManager().getCurrentPreEnterChannelGameInfo()
        if (preEnterInfo != null) {
            Log.d(TAG, "handlePhaseStatus reuse")
            bindPreEnterInfo(preEnterInfo)
        }
        // The request is always made, even after cached info was bound, so stale cached values are
        // shown only until the reply arrives.
        requestQuestionPreInfo()
    }

    override fun onResume() {
        super.onResume()
        refreshPhaseStatus()
    }

    private fun updateEnterState(info: ChannelTriviaGamePreEnterInfo, canEnter: Boolean) {
        if (canEnter) {
            channelQuestionTitleContainer.visibility = View.INVISIBLE
            channelEnterContainer.visibility = View.VISIBLE
            enterChannel2.visibility = View.GONE
        } else {
            // Server time in whole seconds, the same unit as gameInfo.startTime. For example, 1000
            // s before the start gives a countdown of 1000, which is over 900, so the enter button
            // stays hidden and the 15-minute timer fires in 100 s.
            val currentDate = ManagerProxy.getTimeManager().convertLocalTimeToSrvTime(System.currentTimeMillis()) / 1000
            channelQuestionTitleContainer.visibility = View.VISIBLE
            channelEnterContainer.visibility = View.INVISIBLE
            val openTimeCountDown = info.gameInfo.startTime - currentDate
            // Within the last 900 s before the start, the secondary enter button is shown even
            // though the enter view is not.
            if (openTimeCountDown <= enterWindowSeconds) {
                enterChannel2.visibility = View.VISIBLE
            } else {
                enterChannel2.visibility = View.GONE
                val countDown15Min = openTimeCountDown - enterWindowSeconds
                if (countDown15Min > 0L) {
                    scheduleFifteenMinuteTimer(countDown15Min)
                }
            }
        }
    }

    private fun updateQuestionDate(startTime: Long, currentDate: Long) {
        val enterDate = DateFormatter.formatDay(startTime)
        val currentDay = DateFormatter.formatDay(currentDate)
        // A start on the same formatted day shows "今天" ("today") instead of the date.
        if (enterDate == currentDay) {
            channelQuestionDate.text = "今天"
        } else {
            channelQuestionDate.text = enterDate
        }
    }

    private fun bindPreEnterInfo(info: ChannelTriviaGamePreEnterInfo) {
        val currentDate = ManagerProxy.getTimeManager().convertLocalTimeToSrvTime(System.currentTimeMillis()) / 1000
        channelBonus.text = "￥" + info.gameInfo.reward
        LifeCountBinder.showLifeCount(lifeCount, info.leftReviveCount)
        // The date label compares against info.serverTime, while the countdowns use the locally
        // converted current time.
        updateQuestionDate(info.gameInfo.startTime, info.serverTime)
        // myAwardCount is in hundredths. For example, 1234 shows as ￥12.34.
        gainAwardCount.text = "￥%.2f".format(info.myAwardCount / 100f)
        startTime.text = DateFormatter.formatClockTime(info.gameInfo.startTime)
        val openTimeCountDown = info.gameInfo.startTime - currentDate
        val enterTime = DateFormatter.formatDateTime(info.gameInfo.startTime)
        Log.d(TAG, "enterTime $enterTime currentDate ${DateFormatter.formatDateTime(currentDate)}  openTimeCountDown $openTimeCountDown ${info.gameInfo.id}")
        var canEnter = true
        // With more than 120 s left, the enter view waits for the open timer. For example, 600 s
        // left schedules it for 480 s from now.
        if (openTimeCountDown > openCountdownSeconds) {
            val countDown2Min = openTimeCountDown - openCountdownSeconds
            if (countDown2Min > 0L) {
                scheduleOpenTimer(countDown2Min)
            }
            canEnter = false
        }
        updateEnterState(info, canEnter)
    }

    private fun scheduleFifteenMinuteTimer(delay: Long) {
        Log.d(TAG, "set15MinuteOpenTime $delay")
        // This runs on every resume and every pre-enter update, so any pending timer is cancelled
        // first to keep only one scheduled.
        fifteenMinuteTimer?.cancel()
        fifteenMinuteTimer = Timer()
        // The delay is in seconds, while Timer.schedule takes milliseconds.
        fifteenMinuteTimer?.schedule(FifteenMinuteTimerTask(this), delay * 1000)
    }

    private fun scheduleOpenTimer(delay: Long) {
        Log.d(TAG, "setOpenTime $delay")
        openTimer?.cancel()
        openTimer = Timer()
        openTimer?.schedule(OpenTimeTimerTask(this), delay * 1000)
    }

    override fun onPause() {
        super.onPause()
        // Timers stop while paused. onResume rebinds and reschedules them from fresh countdowns.
        openTimer?.cancel()
        fifteenMinuteTimer?.cancel()
    }

    private fun requestQuestionPreInfo() {
        ManagerProxy.getTriviaManager().requestChannelQuestionPreInfo(channelId, QuestionPreInfoCallback(this, this))
    }

    private fun bindClickListeners() {
        enterChannel2.setOnClickListener(EnterChannelClickListener(this))
        enterChannel.setOnClickListener(EnterChannelButtonListener(this))
        questionActivityRule.setOnClickListener(ActivityRuleClickListener(this))
        answerRank.setOnClickListener(AnswerRankClickListener(this))
        receiveAnswerLife.setOnClickListener(ReceiveLifeClickListener(this))
        inviteCode.setOnClickListener(InviteCodeClickListener(this))
    }

    private fun requestInviteCodeCheck() {
        // The invite-code check is skipped once notShowInvite is set.
        if (!ManagerProxy.getTriviaManager().notShowInvite) {
            ManagerProxy.getTriviaManager().requestCheckShowAddInviteCode(ShowInviteCodeCallback(this, this))
        }
    }

    private fun checkInviteFriendCode(inputInviteCode: String?) {
        // Null or empty codes are never sent, so orEmpty only satisfies the non-null parameter.
        if (!TextUtils.isEmpty(inputInviteCode)) {
            ManagerProxy.getTriviaManager().requestCheckInviteFriendCode(inputInviteCode.orEmpty(), InviteFriendCodeCallback(this, this))
        }
    }

    fun showQuestionTitle() {
        channelQuestionTitleContainer.visibility = View.VISIBLE
        channelEnterContainer.visibility = View.INVISIBLE
        enterChannel2.visibility = View.VISIBLE
    }

    fun showEnterChannel() {
        channelQuestionTitleContainer.visibility = View.INVISIBLE
        channelEnterContainer.visibility = View.VISIBLE
        enterChannel2.visibility = View.GONE
    }

    // Seconds before the game start from which the enter button is shown
    private val enterWindowSeconds: Long = 900
    // Seconds before the game start from which the channel enter view is shown
    private val openCountdownSeconds: Long = 120

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "PrepareQuestionFragment"

        /**
         * These static wrappers let the listener and callback classes reach the private methods.
         */
        @JvmStatic
        fun callRequestChannelDetail(fragment: PrepareQuestionFragment) {
            fragment.requestChannelDetail()
        }

        @JvmStatic
        fun callUpdatePreEnterInfo(fragment: PrepareQuestionFragment, info: ChannelTriviaGamePreEnterInfo) {
            fragment.bindPreEnterInfo(info)
        }

        @JvmStatic
        fun callCheckInviteFriendCode(fragment: PrepareQuestionFragment, inputCode: String?) {
            fragment.checkInviteFriendCode(inputCode)
        }
    }
}
