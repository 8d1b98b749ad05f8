package com.dorratro.tt.activity.match

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.dorratro.tt.R
import com.dorratro.tt.viewmodel.match.FindExamFriendViewModel
import com.rennonix.ga.base.concurrent.ExecutorCenter.Schedulers
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.base.util.StringUtils
import com.rennonix.ga.client.common.app.BaseFragment
import unnamed.BgMusicPlayer
import unnamed.CloseClickListener
import unnamed.EntertainmentHallClickListener
import unnamed.ExamResultClickListener
import unnamed.FindFriendResult
import unnamed.GameHallClickListener
import unnamed.KeyboardUtil
import unnamed.MatchExtraStatistic
import unnamed.MatchResultObserver
import unnamed.MatchStatistic
import unnamed.PhoneVerifyHelper
import unnamed.ReqFindClickListener
import unnamed.StatusBarCompat
import unnamed.StopMusicRunnable

class FindExamFriendFragment : BaseFragment() {

    internal lateinit var findFriendViewModel: FindExamFriendViewModel
    /**
     * Becomes true only after a failed match and is reset in onViewCreated; it switches
     * reportFragmentEvent from normal to extra reports.
     */
    private var matching = false
    internal val bgMusicPlayer = BgMusicPlayer()
    internal var toAccount: String = ""
    internal var friendNickName: String = ""
    /**
     * A non-empty toAccount means a partner was found and the IM screen still has to be opened.
     */
    internal var matchResult: FindFriendResult = FindFriendResult()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_find_exam_friend, container, false)
        if (StatusBarCompat.isImmersiveSupported()) {
            view.setPadding(0, StatusBarCompat.getStatusBarHeight(activity), 0, 0)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ViewModel comes from the factory returned by getComponent(), so it survives
        // configuration changes with this fragment.
        findFriendViewModel = ViewModelProviders.of(this, getComponent()).get(FindExamFriendViewModel::class.java)

        requireView().findViewById<ImageView>(R.id.closeActivity).setOnClickListener(CloseClickListener(this))
        requireView().findViewById<ImageView>(R.id.examResultEnter).setOnClickListener(ExamResultClickListener(this))

        requireView().findViewById<LottieAnimationView>(R.id.starrySkyAnim).loop(true)
        requireView().findViewById<LottieAnimationView>(R.id.beforeReqAnim).loop(true)
        requireView().findViewById<LottieAnimationView>(R.id.afterReqAnim).loop(true)

        requireView().findViewById<View>(R.id.reqFindExamFriend).setOnClickListener(ReqFindClickListener(this))
        findFriendViewModel.matchingState.observe(this, MatchResultObserver(this))

        requireView().findViewById<ImageView>(R.id.gotoGameHall).setOnClickListener(GameHallClickListener(this))
        requireView().findViewById<ImageView>(R.id.gotoEntertainmentHall).setOnClickListener(EntertainmentHallClickListener(this))
        matching = false
    }

    internal fun checkMatchState() {
        Log.i(myTag, "checkMatchState")
        val result = matchResult.resultCode()
        // Every code except 0 and -3830 shows an error through KeyboardUtil.
        if (result != 0 && result != -3830) {
            Log.i(myTag, "reqFindExamFriend fail code:$result")
            KeyboardUtil.handleErrorCode(requireContext(), result, matchResult.errorMessage())
        }
        // -100005 puts the screen back to its idle state and stops, so neither the IM screen nor
        // the failed state is shown.
        if (result == -100005) {
            resetMatchViews()
            return
        }
        // An empty toAccount counts as a failed match even when the result code is 0.
        if (toAccount.isNotEmpty()) {
            Log.i(myTag, "prepare enter im activity")
            enterImActivity()
        } else {
            Log.i(myTag, "no match somebody")
            matching = true
            showFailedState()
            reportMatchFailPage()
        }
    }

    private fun enterImActivity() {
        resetMatchViews()
        Log.i(myTag, "onSaveInstanceState toAccount:$toAccount, nickName:$friendNickName")
        PhoneVerifyHelper.startImActivity(requireContext(), toAccount, friendNickName)
        // Clearing the account keeps onResume from opening the IM screen again when the user comes
        // back.
        toAccount = ""
    }

    /**
     * Saving the pending account lets a recreated fragment still open the IM screen.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Log.i(myTag, "onSaveInstanceState toAccount:$toAccount")
        outState.putString("matchAccount", toAccount)
        outState.putString("friendNickName", friendNickName)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        val account = savedInstanceState?.getString("matchAccount", "")
        val nickName = savedInstanceState?.getString("friendNickName", "")
        Log.i(myTag, "onViewStateRestored account:$account")
        // The restored account goes straight to startImActivity and is not written to toAccount,
        // so onResume does not open it a second time.
        if (!StringUtils.isEmpty(account)) {
            PhoneVerifyHelper.startImActivity(requireContext(), account, nickName)
        }
    }

    /**
     * Returns to the idle state: request button enabled, failure alert hidden, pre-request
     * animation fully opaque and playing.
     */
    private fun resetMatchViews() {
        requireView().findViewById<View>(R.id.reqFindExamFriend).setEnabled(true)
        requireView().findViewById<TextView>(R.id.findFriendStatus).text = resources.getString(R.string.exam_system_bar_title)
        requireView().findViewById<RelativeLayout>(R.id.findFailAlert).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.findExamViewTitleBar).visibility = View.VISIBLE
        requireView().findViewById<LottieAnimationView>(R.id.beforeReqAnim).playAnimation()
        requireView().findViewById<LottieAnimationView>(R.id.beforeReqAnim).visibility = View.VISIBLE
        requireView().findViewById<LottieAnimationView>(R.id.beforeReqAnim).alpha = 1f
        requireView().findViewById<LottieAnimationView>(R.id.afterReqAnim).cancelAnimation()
        requireView().findViewById<LottieAnimationView>(R.id.afterReqAnim).visibility = View.GONE
    }

    private fun showFailedState() {
        // The request button stays disabled in the failed state until resetMatchViews enables it.
        requireView().findViewById<View>(R.id.reqFindExamFriend).setEnabled(false)
        requireView().findViewById<TextView>(R.id.findFriendStatus).text = resources.getString(R.string.find_failed_status_tip)
        requireView().findViewById<RelativeLayout>(R.id.findFailAlert).visibility = View.VISIBLE
        requireView().findViewById<RelativeLayout>(R.id.findExamViewTitleBar).visibility = View.VISIBLE
        requireView().findViewById<LottieAnimationView>(R.id.beforeReqAnim).visibility = View.VISIBLE
        requireView().findViewById<LottieAnimationView>(R.id.beforeReqAnim).playAnimation()
        // Fades the pre-request animation to half opacity over 280 ms; fillAfter holds it at 0.5
        // afterwards.
        AlphaAnimation(1f, 0.5f).apply {
            duration = 280
            fillAfter = true
            requireView().findViewById<LottieAnimationView>(R.id.beforeReqAnim).setAnimation(this)
        }
        requireView().findViewById<LottieAnimationView>(R.id.afterReqAnim).cancelAnimation()
        requireView().findViewById<LottieAnimationView>(R.id.afterReqAnim).visibility = View.GONE
    }

    /**
     * Shown while a request is in flight: hides the title bar and swaps the looping pre-request
     * animation for the post-request one.
     */
    internal fun showAfterReqAnim() {
        requireView().findViewById<RelativeLayout>(R.id.findExamViewTitleBar).visibility = View.GONE
        requireView().findViewById<LottieAnimationView>(R.id.beforeReqAnim).cancelAnimation()
        requireView().findViewById<LottieAnimationView>(R.id.beforeReqAnim).visibility = View.GONE
        requireView().findViewById<LottieAnimationView>(R.id.afterReqAnim).playAnimation()
        requireView().findViewById<LottieAnimationView>(R.id.afterReqAnim).visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()

        if (findFriendViewModel.shouldMuteBgMusic()) {
            stopBgMusic()
        } else {
            playBgMusic()
        }

        // A match found while paused opens the IM screen instead of restarting the animations and
        // reporting the match page.
        if (!StringUtils.isEmpty(toAccount)) {
            enterImActivity()
        } else {
            requireView().findViewById<LottieAnimationView>(R.id.starrySkyAnim).playAnimation()
            requireView().findViewById<LottieAnimationView>(R.id.beforeReqAnim).playAnimation()
            reportMatchPage()
        }
    }

    /**
     * Animations and music stop while the fragment is not resumed; onResume restarts them.
     */
    override fun onPause() {
        super.onPause()
        requireView().findViewById<LottieAnimationView>(R.id.starrySkyAnim).cancelAnimation()
        requireView().findViewById<LottieAnimationView>(R.id.beforeReqAnim).cancelAnimation()
        requireView().findViewById<LottieAnimationView>(R.id.afterReqAnim).cancelAnimation()
        stopBgMusic()
    }

    private fun playBgMusic() {
        Log.i(myTag, "playBgMusic")
        bgMusicPlayer.play(requireContext(), R.raw.exam_bg_music, -1)
    }

    private fun stopBgMusic() {
        Log.i(myTag, "stopBgMusic")
        // Stopping runs on the io scheduler, not on the calling thread.
        Schedulers.io().execute(StopMusicRunnable(this))
    }

    internal fun reportFragmentEvent(event: String) {
        // Each statistic object is initialised before every report; matching selects normal or
        // extra reporting for both.
        if (!matching) {
            MatchStatistic.ensureInit()
            MatchStatistic.reportNormal(event)
            MatchExtraStatistic.ensureInit()
            MatchExtraStatistic.reportNormal(event)
        } else {
            MatchStatistic.ensureInit()
            MatchStatistic.reportExtra(event)
            MatchExtraStatistic.ensureInit()
            MatchExtraStatistic.reportExtra(event)
        }
    }

    private fun reportMatchPage() {
        MatchStatistic.ensureInit()
        MatchStatistic.reportPage("匹配页")
        MatchExtraStatistic.ensureInit()
        MatchExtraStatistic.reportPage("匹配页")
    }

    private fun reportMatchFailPage() {
        MatchStatistic.ensureInit()
        MatchStatistic.reportPage("匹配失败页")
        MatchExtraStatistic.ensureInit()
        MatchExtraStatistic.reportPage("匹配失败页")
    }
}
