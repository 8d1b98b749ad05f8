package com.rennonix.ga.client.channel.fortune.question

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.support.v4.app.FragmentActivity
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.rennonix.ga.R
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.client.widget.findfriend.TTCircleProgress
import unnamed.AnswerStatus
import unnamed.CountdownProgressListener
import unnamed.CountdownRunnable
import unnamed.DismissDialogRunnable
import unnamed.FortuneAnimation
import unnamed.FortuneDialog
import unnamed.KeyboardUtil
import unnamed.LoserTaskRunnable
import unnamed.ManagerProxy
import unnamed.PasserbyClickTaskRunnable
import unnamed.QuestionInfo
import unnamed.RebirthTaskRunnable
import unnamed.TaskHandler
import unnamed.VoiceHandler
import unnamed.CorrectTaskRunnable
import unnamed.WrongTaskRunnable

/**
 * Header above a question. It shows either the countdown ring or a status label, and runs
 * follow-up steps as named, delayed tasks on taskHandler.
 */
class HeaderStatusView : FrameLayout {

    private lateinit var voiceHandler: VoiceHandler
    private lateinit var taskHandler: TaskHandler
    internal lateinit var dialog: FortuneDialog
    private lateinit var questionInfo: QuestionInfo
    private var fortuneAnimation: FortuneAnimation? = null
    private lateinit var appearAnim: AnimatorSet
    internal lateinit var fAct: FragmentActivity
    private val logTag = HeaderStatusView::class.java.simpleName
    private var leftAnswerTime: Int = 0
    internal var answerTimes: Int = 0
    private var isCancelAnim: Boolean = false

    //是否可以点击，避免防止多次点击
    private var canClick = true
    private var timeUp = false

    private val countdownRunnable: Runnable

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.fortune_header_status_view, this, true)
        initAppearAnim()

        // Created once and reused, so every scheduleCountdown posts the same instance under
        // "countdownTask".
        countdownRunnable = CountdownRunnable(this, context)
    }

    /**
     * Must run before setStatus or anything else that reads the lateinit fields. It also resets
     * the cancel, click and time-up flags, so one view can serve the next question.
     */
    fun bind(fAct: FragmentActivity, voiceHandler: VoiceHandler, taskHandler: TaskHandler, dialog: FortuneDialog, fortuneAnimation: FortuneAnimation, questionInfo: QuestionInfo) {
        val statusTxt = findViewById<TextView>(R.id.header_status_txt)
        statusTxt.visibility = View.GONE

        val progressLayout = findViewById<FrameLayout>(R.id.header_progress_layout)
        progressLayout.visibility = View.GONE

        leftAnswerTime = ManagerProxy.getTriviaManager().leftAnswerTime
        this.voiceHandler = voiceHandler
        this.taskHandler = taskHandler
        this.dialog = dialog
        this.fortuneAnimation = fortuneAnimation
        this.questionInfo = questionInfo
        this.fAct = fAct

        isCancelAnim = false
        canClick = true
        timeUp = false

        // Runs last, after every field is assigned, because setStatus reads them.
        setStatus(ManagerProxy.getTriviaManager().getAnswerOrQuestionStatus())
    }

    /**
     * 特效，一个放大的过程
     */
    private fun initAppearAnim() {
        appearAnim = AnimatorSet()
        // The two scales run together: 0 to 1.3 to 1 over 500 ms, a pop-in with overshoot.
        appearAnim.playTogether(ObjectAnimator.ofFloat(this, "scaleX", 0f, 1.3f, 1f))
        appearAnim.playTogether(ObjectAnimator.ofFloat(this, "scaleY", 0f, 1.3f, 1f))
        appearAnim.setDuration(500)
    }

    internal fun setStatus(status: Int) {
        Log.d(logTag, "setStatus isCancelAnim = $isCancelAnim  status = $status")
        // After cancelAnim, no status renders until bind clears the flag.
        if (isCancelAnim) {
            return
        }

        if (status == AnswerStatus.TIME_UP) {
            renderStatusText(R.color.lst, 0, "时间到")
            VoiceHandler.play(voiceHandler, context, R.raw.fortune_question_vice_time)
            timeUp = true
            scheduleDismiss()

        } else if (status == AnswerStatus.RIGHT) {
            // The result task fires 200 ms in, while dismissal waits at least 1000 ms, so the
            // result shows before the dialog closes.
            scheduleDismiss()
            taskHandler.postTask("correctTask", CorrectTaskRunnable(this), 200)

        } else if (status == AnswerStatus.WRONG) {
            scheduleDismiss()
            taskHandler.postTask("wrongTask", WrongTaskRunnable(this), 200)

        } else if (status == AnswerStatus.WATCHING) {
            val statusTxt = findViewById<TextView>(R.id.header_status_txt)
            statusTxt.visibility = View.GONE

            val progressLayout = findViewById<FrameLayout>(R.id.header_progress_layout)
            progressLayout.visibility = View.GONE

            scheduleDismiss()

        } else if (status == AnswerStatus.OUT) {
            renderStatusText(R.color.lss, R.drawable.fortune_speed_icon, "已淘汰")
            // A solved question defers the loser step by 1000 ms. Otherwise the loser dialog opens
            // at once.
            if (questionInfo.isSolved()) {
                taskHandler.postTask("loserTask", LoserTaskRunnable(this), 1000)
            } else {
                QuestionLoserDialog().show(fAct.supportFragmentManager, "")
            }
        } else if (status == AnswerStatus.ANSWERING) {
            showCountdown()

        }
    }

    fun onPasserbyClick(show: Boolean) {
        // In this class only bind sets canClick back to true, so this label shows at most once per
        // bind.
        if (canClick) {
            canClick = false

            if (show) {
                renderStatusText(R.color.lss, R.drawable.fortune_speed_icon, "已淘汰")
            } else {
                renderStatusText(R.color.lh6, 0, "只能观看")
            }

            taskHandler.postTask("passerbyClickTask", PasserbyClickTaskRunnable(this), 600)
        }

    }

    internal fun checkRebirth() {
        if (questionInfo.isRevived()) {
            showRebirth()
        } else {
            // Going through setStatus means the cancel flag still applies here.
            setStatus(AnswerStatus.OUT)
        }
    }

    private fun showRebirth() {
        renderStatusText(R.color.lss, 0, "使用复活")
        taskHandler.postTask("rebirthTask", RebirthTaskRunnable(this), 1000)
    }

    internal fun renderStatusText(color: Int, icon: Int, text: String) {
        val progressLayout = findViewById<FrameLayout>(R.id.header_progress_layout)
        progressLayout.visibility = View.GONE

        val statusTxt = findViewById<TextView>(R.id.header_status_txt)
        statusTxt.visibility = View.VISIBLE

        val textBg = findViewById<TextView>(R.id.header_status_txt).getBackground() as GradientDrawable
        textBg.setColor(resources.getColor(color))
        findViewById<TextView>(R.id.header_status_txt).setBackground(textBg)

        findViewById<TextView>(R.id.header_status_txt).setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
        // An icon of 0 clears the left drawable and drops the 3 dp gap.
        findViewById<TextView>(R.id.header_status_txt).setCompoundDrawablePadding(if (icon != 0) KeyboardUtil.dp2px(context, 3f) else 0)

        findViewById<TextView>(R.id.header_status_txt).setText(text)

        // 播放动画
        appearAnim.start()

    }

    private fun scheduleDismiss() {
        var dismissTime: Long = 0

        if (questionInfo.isLastQuestion()) {
            // The last question waits 7000 ms before dismissal; every other question waits 1000
            // ms.
            dismissTime = 7000
        } else {
            dismissTime = 1000
        }

        taskHandler.postTask("dismissDialogTask", DismissDialogRunnable(this), dismissTime)
    }

    private fun showCountdown() {
        val progressLayout = findViewById<FrameLayout>(R.id.header_progress_layout)
        progressLayout.visibility = View.VISIBLE

        val statusTxt = findViewById<TextView>(R.id.header_status_txt)
        statusTxt.visibility = View.GONE


        // Sounds play only when more than 8 seconds remain. With 8 or fewer, the countdown starts
        // silently.
        if (leftAnswerTime > 8) {
            // 答题开始音效
            VoiceHandler.play(voiceHandler, context, R.raw.fortune_question_vice_begin)
            // 计时总音效
            VoiceHandler.play(voiceHandler, context, R.raw.fortune_question_vice_count)
        }

        answerTimes = leftAnswerTime
        // Zero or negative time skips the ring and goes straight to TIME_UP.
        if (answerTimes > 0) {
            val progressTxt = findViewById<TextView>(R.id.header_status_progress_txt)
            progressTxt.setText(answerTimes.toString() + "")
            Log.d(logTag, "answerTimes = $answerTimes")

            val progress = findViewById<TTCircleProgress>(R.id.header_status_progress)
            // leftAnswerTime is in seconds, so 10 becomes a 10000 ms ring animation.
            val duration = leftAnswerTime * 1000L
            progress.setCountdownProgressAnim(duration, CountdownProgressListener(this))

        } else {
            setStatus(AnswerStatus.TIME_UP)
        }
    }

    internal fun scheduleCountdown() {
        // One tick every 1000 ms.
        taskHandler.postTask("countdownTask", countdownRunnable, 1000)
    }

    fun cancelAnim() {
        Log.d(logTag, "cancelAnim")
        // Stops the ring and the pop-in and blocks later setStatus calls until the next bind.
        // Tasks already posted are not removed here.
        isCancelAnim = true

        val progress = findViewById<TTCircleProgress>(R.id.header_status_progress)
        progress.cancelCountdown()
        appearAnim.cancel()
    }
}
