package com.rennonix.ga.client.channel.fortune.console

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.rennonix.ga.R
import com.rennonix.ga.base.util.ListUtils
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.model.trivia.ChannelTriviaGameInfo
import com.rennonix.ga.model.trivia.PhaseEntryInfo
import unnamed.ConsoleDialog
import unnamed.ConsoleLabel
import unnamed.KeyboardUtil
import unnamed.ManagerProxy
import unnamed.PhaseCallback
import unnamed.TimeFormatter

/**
 * 频道答题游戏的阶段控制台
 */
class FortuneConsole @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Loads the phase list for the given id; the result goes to callback, not to this view.
     */
    companion object {

        @JvmStatic
        fun loadPhaseEntryList(id: Int, callback: PhaseCallback) {
            Log.d("FortuneConsole", "loadPhaseEntryList $id")
            ManagerProxy.getTriviaGameService().requestChannelTriviaGetPhaseList(id, callback)
        }
    }

    /**
     * Both are set only in initPhase. The button handlers read them, and reading either before
     * initPhase throws.
     */
    lateinit var phaseCallback: PhaseCallback
    lateinit var solutionCallback: PhaseCallback

    var phaseEntryInfoList: List<PhaseEntryInfo>? = null
    var gameInfo: ChannelTriviaGameInfo? = null
    var currentChannelId: Int = 0
    var currentActId: Int = 0
    var currentQuestionId: Int = 0
    var solution = true

    var prevPhaseEntryInfo: PhaseEntryInfo? = null
    var currentPhaseEntryInfo: PhaseEntryInfo? = null
    var nextPhaseEntryInfo: PhaseEntryInfo? = null

    var currentPhaseSize = 0
    var currentEndPhaseSize = 0
    var currentPhaseIdx = 1

    var consoleOneTab: View
    var consoleOneTitle: TextView
    var consoleOneTime: TextView
    var consoleOneButton: Button

    var consoleTwoTab: View
    var consoleTwoTitle: TextView
    var consoleTwoTime: TextView
    var consoleTwoButton: Button

    var consoleThreeTab: View
    var consoleThreeTitle: TextView
    var consoleThreeTime: TextView
    var consoleThreeButton: Button

    var dialog: ConsoleDialog? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_fortune_console, this, true)
        consoleOneTab = findViewById(R.id.consoleOne)
        consoleOneTitle = findViewById(R.id.consoleOneTitle)
        consoleOneTime = findViewById(R.id.consoleOneTime)
        consoleOneButton = findViewById(R.id.consoleOneButton)

        consoleTwoTab = findViewById(R.id.consoleTwo)
        consoleTwoTitle = findViewById(R.id.consoleTwoTitle)
        consoleTwoTime = findViewById(R.id.consoleTwoTime)
        consoleTwoButton = findViewById(R.id.consoleTwoButton)

        consoleThreeTab = findViewById(R.id.consoleThree)
        consoleThreeTitle = findViewById(R.id.consoleThreeTitle)
        consoleThreeTime = findViewById(R.id.consoleThreeTime)
        consoleThreeButton = findViewById(R.id.consoleThreeButton)
    }

    fun initPhase(info: ChannelTriviaGameInfo, phaseList: List<PhaseEntryInfo>, channelId: Int, callback: PhaseCallback, showCallback: PhaseCallback) {
        Log.d("FortuneConsole", "initPhase $channelId phaseSize ${phaseList.size} actId ${info.id}")
        phaseEntryInfoList = phaseList
        gameInfo = info
        currentChannelId = channelId
        phaseCallback = callback
        currentActId = gameInfo?.id ?: 0
        currentPhaseSize = phaseList.size
        // The index one past the last phase stands for the closed room; four phases give 5.
        currentEndPhaseSize = currentPhaseSize + 1
        // Resumes at the service's current phase. When there is none it uses 0, which changePhase
        // handles like 1.
        currentPhaseIdx = ManagerProxy.getTriviaGameService().getCurrentPhaseEntry()?.phaseIdx ?: 0
        // With no current entry the answer counts as already shown, so no answer button appears.
        solution = ManagerProxy.getTriviaGameService().getCurrentPhaseEntry()?.isShowAnswer ?: true
        solutionCallback = showCallback

        // Runs after every field is set, because changePhase and the show methods read them.
        // currentPhaseIdx was just given this same value, so the forward-only check passes.
        changePhase(currentPhaseIdx)
    }

    private fun setTabBackgrounds(titleOneBackgroundColor: Int, titleTwoBackgroundColor: Int, titleThreeBackgroundColor: Int) {
        consoleOneTab.setBackgroundColor(titleOneBackgroundColor)
        consoleTwoTab.setBackgroundColor(titleTwoBackgroundColor)
        consoleThreeTab.setBackgroundColor(titleThreeBackgroundColor)
    }

    private fun setTitles(labelOne: ConsoleLabel, labelTwo: ConsoleLabel, labelThree: ConsoleLabel) {
        consoleOneTitle.setTextColor(labelOne.colorOrRes)
        consoleTwoTitle.setTextColor(labelTwo.colorOrRes)
        consoleThreeTitle.setTextColor(labelThree.colorOrRes)
        consoleOneTitle.text = labelOne.text
        consoleTwoTitle.text = labelTwo.text
        consoleThreeTitle.text = labelThree.text
        consoleOneTitle.visibility = labelOne.visibility
        consoleTwoTitle.visibility = labelTwo.visibility
        consoleThreeTitle.visibility = labelThree.visibility
    }

    private fun setButtons(labelOne: ConsoleLabel, labelTwo: ConsoleLabel, labelThree: ConsoleLabel) {
        consoleOneButton.visibility = labelOne.visibility
        consoleOneButton.text = labelOne.text
        // colorOrRes is a drawable resource for buttons but a color int for titles, so each label
        // must be built for where it is used.
        consoleOneButton.setBackgroundResource(labelOne.colorOrRes)
        consoleTwoButton.visibility = labelTwo.visibility
        consoleTwoButton.text = labelTwo.text
        consoleTwoButton.setBackgroundResource(labelTwo.colorOrRes)
        consoleThreeButton.visibility = labelThree.visibility
        consoleThreeButton.text = labelThree.text
        consoleThreeButton.setBackgroundResource(labelThree.colorOrRes)
    }

    private fun showCountdownState() {
        setTabBackgrounds(resources.getColor(R.color.console_current_phase_title_text), Color.parseColor("#80000000"), Color.parseColor("#80000000"))
        setTitles(ConsoleLabel(Color.parseColor("#FF2B2A71"), "本场开始时间", View.VISIBLE),
                ConsoleLabel(resources.getColor(R.color.console_current_phase_title_text), currentPhaseEntryInfo?.phaseName, View.VISIBLE),
                ConsoleLabel(resources.getColor(R.color.console_next_phase_title_text), nextPhaseEntryInfo?.phaseName, View.VISIBLE))
        setButtons(ConsoleLabel(), ConsoleLabel(R.drawable.console_countdown_button_bg, "开始倒计时", View.VISIBLE), ConsoleLabel())
        // 0 when no game info has been set.
        val startTime = gameInfo?.startTime ?: 0L
        consoleOneTime.visibility = View.VISIBLE
        consoleOneTime.text = TimeFormatter.formatTime(startTime)
        consoleTwoTime.visibility = View.GONE
        consoleThreeTime.visibility = View.GONE
        // setOnClickListener replaces the previous listener, so repeated renders do not stack
        // handlers.
        consoleTwoButton.setOnClickListener { requestPhaseForward() }
    }

    private fun showSolutionState() {
        setTabBackgrounds(resources.getColor(R.color.console_current_phase_title_text), Color.parseColor("#80000000"), Color.parseColor("#80000000"))
        setTitles(ConsoleLabel(Color.parseColor("#FF2B2A71"), prevPhaseEntryInfo?.phaseName, View.VISIBLE),
                ConsoleLabel(resources.getColor(R.color.console_current_phase_title_text), currentPhaseEntryInfo?.phaseName, View.VISIBLE),
                ConsoleLabel(resources.getColor(R.color.console_next_phase_title_text), "结束关闭房间", View.VISIBLE))
        val labelOne = ConsoleLabel()
        val labelTwo = ConsoleLabel(R.drawable.console_countdown_button_bg, getPhaseActionText(), View.VISIBLE)
        // consoleOneButton gets a new listener only in this branch; otherwise it keeps the one set
        // by an earlier render.
        if (prevPhaseEntryInfo?.phaseType == 3) {
            // 如果是上一场是答题的 则需要在第一个Label显示出答案按钮
            labelOne.visibility = View.VISIBLE
            labelOne.setAnswerButtonBackground()
            labelOne.text = "出答案"
            labelTwo.visibility = View.GONE
            // 出答案的点击事件
            consoleOneButton.setOnClickListener { requestShowSolution() }
            if (solution) {
                // 已经出过答案就移除出答案按钮
                labelOne.visibility = View.GONE
                labelTwo.visibility = View.VISIBLE
            }
        }
        setButtons(labelOne, labelTwo, ConsoleLabel())
        consoleOneTime.visibility = View.GONE
        consoleTwoTime.visibility = View.GONE
        consoleThreeTime.visibility = View.GONE
        consoleTwoButton.setOnClickListener { requestPhaseForward() }
    }

    private fun showRoomClosed() {
        setTabBackgrounds(resources.getColor(R.color.console_current_phase_title_text), Color.parseColor("#80000000"), Color.parseColor("#80000000"))
        setTitles(ConsoleLabel(Color.parseColor("#FF2B2A71"), prevPhaseEntryInfo?.phaseName, View.VISIBLE),
                ConsoleLabel(resources.getColor(R.color.console_current_phase_title_text), "结束关闭房间", View.VISIBLE),
                ConsoleLabel(resources.getColor(R.color.console_next_phase_title_text), "", View.GONE))
        setButtons(ConsoleLabel(), ConsoleLabel(R.drawable.console_countdown_button_bg, "结束关闭", View.VISIBLE), ConsoleLabel())
        consoleOneTime.visibility = View.GONE
        consoleTwoTime.visibility = View.GONE
        consoleThreeTime.visibility = View.GONE
        consoleTwoButton.setOnClickListener { requestPhaseForward() }
    }

    /**
     * A null or unknown type yields an empty label.
     */
    private fun getPhaseActionText() = when (currentPhaseEntryInfo?.phaseType) {
        0 -> "下一步"
        1 -> "倒计时"
        2 -> "播放动画"
        3 -> "开始答题"
        4 -> "播放动画"
        else -> ""
    }

    private fun showQuestionState() {
        setTabBackgrounds(resources.getColor(R.color.console_current_phase_title_text), Color.parseColor("#80000000"), Color.parseColor("#80000000"))
        setTitles(ConsoleLabel(Color.parseColor("#FF2B2A71"), prevPhaseEntryInfo?.phaseName, View.VISIBLE),
                ConsoleLabel(resources.getColor(R.color.console_current_phase_title_text), currentPhaseEntryInfo?.phaseName, View.VISIBLE),
                ConsoleLabel(resources.getColor(R.color.console_next_phase_title_text), nextPhaseEntryInfo?.phaseName, View.VISIBLE))
        val labelOne = ConsoleLabel()
        val labelTwo = ConsoleLabel(R.drawable.console_countdown_button_bg, getPhaseActionText(), View.VISIBLE)

        if (prevPhaseEntryInfo?.phaseType == 3) {
            // 如果上一场是答题的话, 则需要在第一个Label中显示出答案按钮
            labelOne.visibility = View.VISIBLE
            labelOne.setAnswerButtonBackground()
            labelOne.text = "出答案"
            consoleOneButton.setOnClickListener { requestShowSolution() }
            labelTwo.visibility = View.GONE

            if (solution) {
                // 已经出过答案就移除出答案按钮
                labelOne.visibility = View.GONE
                labelTwo.visibility = View.VISIBLE
            }
        }
        setButtons(labelOne, labelTwo, ConsoleLabel())
        consoleOneTime.visibility = View.GONE
        consoleTwoTime.visibility = View.GONE
        consoleThreeTime.visibility = View.GONE
        consoleTwoButton.setOnClickListener { requestPhaseForward() }
    }

    private fun showAnswerPhase() {
        setTabBackgrounds(resources.getColor(R.color.console_current_phase_title_text), Color.parseColor("#80000000"), Color.parseColor("#80000000"))
        setTitles(ConsoleLabel(Color.parseColor("#FF2B2A71"), prevPhaseEntryInfo?.phaseName, View.VISIBLE),
                ConsoleLabel(resources.getColor(R.color.console_current_phase_title_text), currentPhaseEntryInfo?.phaseName, View.VISIBLE),
                ConsoleLabel(resources.getColor(R.color.console_next_phase_title_text), nextPhaseEntryInfo?.phaseName, View.VISIBLE))
        var labelOneVisibility = View.GONE
        var labelTwoVisibility = View.VISIBLE

        if (prevPhaseEntryInfo?.phaseType == 3) {
            // 上一场是答题的话, 则需要显示出答案按钮
            labelOneVisibility = View.VISIBLE
            labelTwoVisibility = View.GONE
        }
        // Checked after the previous-type test, so an answer already shown always hides the answer
        // button, whatever the previous phase was.
        if (solution) {
            // 已经出过答案就移除出答案按钮
            labelOneVisibility = View.GONE
            labelTwoVisibility = View.VISIBLE
        }

        setButtons(ConsoleLabel(R.drawable.console_answer_button_bg, "出答案", labelOneVisibility),
                ConsoleLabel(R.drawable.console_countdown_button_bg, getPhaseActionText(), labelTwoVisibility),
                ConsoleLabel())
        consoleOneTime.visibility = View.GONE
        consoleTwoTime.visibility = View.GONE
        consoleThreeTime.visibility = View.GONE
        // The answer listener is attached even while that button is hidden.
        consoleOneButton.setOnClickListener { requestShowSolution() }
        consoleTwoButton.setOnClickListener { requestPhaseForward() }
    }

    private fun requestShowSolution() {
        KeyboardUtil.hideKeyboard(context)
        // currentQuestionId comes from the phase before the current one and is 0 when there is
        // none.
        ManagerProxy.getTriviaGameService().requestChannelTriviaGameShowSolution(currentChannelId, currentActId, currentQuestionId, solutionCallback)
    }

    private fun requestPhaseForward() {
        KeyboardUtil.hideKeyboard(context)
        val id = gameInfo?.id ?: 0
        // Cleared before moving on, so the next phase offers "出答案" again when it follows an
        // answering phase.
        solution = false
        // Sends the index currently shown, not the next one. The outcome arrives through
        // phaseCallback.
        ManagerProxy.getTriviaGameService().requestChannelTriviaPhaseForward(currentChannelId, id, currentPhaseIdx, phaseCallback)
    }

    private fun showPhaseByType() {
        // 记录题目ID用于请求答案: the question answered in the phase before
        currentQuestionId = prevPhaseEntryInfo?.phaseQuestion?.questionId ?: 0
        // Types 0 and 2 share one layout. A null or unknown type renders nothing and leaves the
        // previous screen in place.
        when (currentPhaseEntryInfo?.phaseType) {
            0 -> showQuestionState()
            1 -> showCountdownState()
            2 -> showQuestionState()
            3 -> showAnswerPhase()
            4 -> {
                showSolutionState()
            }
            else -> {
            }
        }
    }

    fun changePhaseWithSolution(phaseIdx: Int, showSolutionAnimation: Boolean) {
        Log.d("FortuneConsole", "changePhaseType $phaseIdx solutionType $showSolutionAnimation currentPhaseIdx $currentPhaseIdx ")
        if (currentPhaseIdx <= phaseIdx) {
            // solution changes only when the index is accepted. It is set before changePhase
            // because the render reads it.
            solution = showSolutionAnimation
            changePhase(phaseIdx)
        }
    }

    fun changePhase(phaseIdx: Int) {
        // Only an equal or later index is applied. A lower index is ignored, while the same index
        // re-renders the current state.
        if (currentPhaseIdx <= phaseIdx) {
            if (ListUtils.isEmpty(phaseEntryInfoList)) {
                KeyboardUtil.showToast(context, "控制台阶段列表错误, 请尝试重新进房")
                return
            }

            Log.d("FortuneConsole", "changePhaseType $phaseIdx currentPhaseIdx $currentPhaseIdx currentEndPhaseSize $currentEndPhaseSize")
            // Stored before the lookup so that requestPhaseForward sends the index now on screen.
            currentPhaseIdx = phaseIdx

            val list = phaseEntryInfoList
            // Phase indices are 1-based, and the console shows three neighbours. In the else
            // branch, prev is list[phaseIdx-2], current is list[phaseIdx-1] and next is
            // list[phaseIdx]. With five phases and phaseIdx 3, that is entries 1, 2 and 3.
            // Branches match in order, so for a one-entry list, index 1 takes the first branch
            // before currentPhaseSize.
            when (phaseIdx) {
                0, 1 -> {
                    prevPhaseEntryInfo = null
                    currentPhaseEntryInfo = list?.get(0)
                    nextPhaseEntryInfo = list?.getOrNull(1)
                    showPhaseByType()
                }
                currentPhaseSize -> {
                    // 最后一个阶段
                    prevPhaseEntryInfo = list?.getOrNull(currentPhaseSize - 2)
                    currentPhaseEntryInfo = list?.get(currentPhaseSize - 1)
                    nextPhaseEntryInfo = null
                    showPhaseByType()
                }
                // One past the last phase is the room-closed view. It has no current phase and
                // shows the last entry as the previous one.
                currentEndPhaseSize -> {
                    // 房间关闭界面
                    prevPhaseEntryInfo = list?.get(currentPhaseSize - 1)
                    currentPhaseEntryInfo = null
                    nextPhaseEntryInfo = null
                    // 显示房间关闭界面
                    showRoomClosed()
                }
                else -> {
                    prevPhaseEntryInfo = list?.get(phaseIdx - 2)
                    currentPhaseEntryInfo = list?.get(phaseIdx - 1)
                    nextPhaseEntryInfo = list?.get(phaseIdx)
                    showPhaseByType()
                }
            }
        }
    }

    fun revealAnswer() {
        solution = true
        // solution is set first so that showAnswerPhase hides the answer button and shows the step
        // button. This draws the answer layout whatever the current phase type is.
        showAnswerPhase()
    }
}
