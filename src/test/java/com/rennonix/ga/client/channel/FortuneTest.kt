package com.rennonix.ga.client.channel

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.util.Base64
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import backend.Backend
import com.rennonix.g.onestepshare.controler.UiControlActivity
import com.rennonix.ga.AppTest
import com.rennonix.ga.R
import com.rennonix.ga.client.channel.fortune.FortuneActivity
import com.rennonix.ga.client.channel.fortune.PrepareQuestionActivity
import com.rennonix.ga.client.channel.fortune.console.FortuneConsole
import com.rennonix.ga.client.channel.fortune.question.AnswerItem
import com.rennonix.ga.client.channel.fortune.question.HeaderStatusView
import com.rennonix.ga.client.channel.fortune.question.QuestionLoserDialog
import com.rennonix.ga.client.channel.fortune.question.QuestionRecordDialog
import com.rennonix.ga.client.channel.fortune.question.QuestionWinnerDialog
import com.rennonix.ga.client.channel.fortune.share.AnswerLifeShareDialog
import com.rennonix.ga.client.channel.fortune.view.FortuneMicView
import com.rennonix.ga.model.trivia.ChannelTriviaGameInfo
import com.rennonix.ga.model.trivia.PhaseEntryInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.AnswerInfo
import unnamed.AnswerKind
import unnamed.AnswerStatus
import unnamed.DateFormatter
import unnamed.ErrorMessageUtil
import unnamed.FortuneAnimation
import unnamed.FortuneDialog
import unnamed.TaskHandler
import unnamed.VoiceHandler
import unnamed.ManagerProxy
import unnamed.PhaseCallback
import java.time.Duration

class FortuneTest : AppTest() {

    @Before
    fun seedTrivia() {
        val q1 = """{"questionId": 11, "question": "Q1", "answers": ["a", "b"], "answer": 0}"""
        val q2 = """{"questionId": 12, "question": "Q2", "answers": ["c", "d"], "answer": 1}"""
        Backend.load("""{"users": [{"uid": 1, "account": "tt1", "phone": "1", "password": "p", "nickname": "Host", "inviteCode": "A1"},
                                   {"uid": 2, "account": "tt2", "phone": "2", "password": "p", "nickname": "Bo", "inviteCode": "B2"},
                                   {"uid": 3, "account": "tt3", "phone": "3", "password": "p", "nickname": "Cy", "inviteCode": "C3"}],
            "channels": [{"channelId": 7001, "name": "答题", "ownerUid": 1, "members": [1, 2, 3], "icon": "",
                "mics": [{"micId": 1, "uid": 1, "state": 0, "speaking": true}, {"micId": 2, "uid": 0, "state": 1},
                         {"micId": 3, "uid": 0, "state": 2}, {"micId": 4, "uid": 0, "state": 3}]}],
            "triviaGames": [{"id": 1, "channelId": 7001, "startTime": 0, "reward": 10, "phaseIdx": 0, "showAnswer": false,
                "phases": [{"phaseName": "开场", "phaseType": 1}, {"phaseName": "题1", "phaseType": 2, "question": $q1},
                           {"phaseName": "答1", "phaseType": 3, "question": $q1}, {"phaseName": "解1", "phaseType": 0, "question": $q1},
                           {"phaseName": "题2", "phaseType": 2, "question": $q2}, {"phaseName": "答2", "phaseType": 3, "question": $q2},
                           {"phaseName": "解2", "phaseType": 0, "question": $q2}, {"phaseName": "颁奖", "phaseType": 4}]}],
            "triviaPlayers": [{"uid": 2, "reviveCount": 1, "awardCount": 1250, "usedInviteCode": false}]}""")
    }

    private fun room(account: String): FragmentActivity {
        login(account)
        return launch(FortuneActivity::class.java, Intent(app, FortuneActivity::class.java).putExtra("channelidtype", 7001))
                .also { waitUntil { it.findViewById<TextView>(R.id.fortune_channel_name).text == "答题" } }
    }

    private fun prepare(account: String, startsIn: Long): Activity {
        login(account)
        Backend.update { it.getAsJsonArray("triviaGames")[0].asJsonObject.addProperty("startTime", System.currentTimeMillis() / 1000 + startsIn) }
        return launch(PrepareQuestionActivity::class.java, Intent(app, PrepareQuestionActivity::class.java).putExtra("channelId", 7001))
                .also { waitUntil { it.findViewById<TextView>(R.id.channelBonus).text == "￥10" } }
    }

    private fun game() = records("triviaGames")[0]

    /** Runs a trivia request as the host's console does, and waits for its answer. */
    private fun answered(request: (PhaseCallback) -> Unit): Int {
        var result: Int? = null
        request(PhaseCallback { code, _, _ -> result = code })
        waitUntil { result != null }
        return result!!
    }

    private fun forwardTo(phaseIdx: Int) {
        val trivia = ManagerProxy.getTriviaManager()
        while (game()["phaseIdx"].asInt < phaseIdx) answered { trivia.requestChannelTriviaPhaseForward(7001, 1, game()["phaseIdx"].asInt, it) }
    }

    private fun showSolution(questionId: Int) = answered { ManagerProxy.getTriviaManager().requestChannelTriviaGameShowSolution(7001, 1, questionId, it) }

    private fun dialog(activity: FragmentActivity, tag: String) = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    private fun question(activity: FragmentActivity) = dialog(activity, "fortune_question")!!.view!!

    private fun statusText(view: View, ms: Long = 0): String {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        return view.findViewById<TextView>(R.id.header_status_txt).text.toString()
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    // J-D-4
    @Test
    fun leavingTheRoomIsConfirmedAndChannelCommandResultsShow() {
        val room = room("tt2")
        room.onBackPressed()
        assertEquals("确定暂时离开房间吗？", alertMessage())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertTrue(!room.isFinishing)
        unnamed.EventBusHelper.post(unnamed.ChannelCommandResult("done"))
        idle()
        assertEquals("done", ShadowToast.getTextOfLatestToast())
        room.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(room.isFinishing)
    }

    // J-D-5
    @Test
    fun anEmptySeatListsMembersToTakeOnItButNeverMyselfOrTheSeated() {
        val room = room("tt2")
        val seats = room.findViewById<LinearLayout>(R.id.fortune_mic_seats)
        seats.getChildAt(1).performClick()
        idle()
        val list = room.findViewById<RecyclerView>(R.id.fortune_member_list)
        waitUntil { rowTexts(list).size == 3 }
        list.getChildAt(0).performClick()
        list.getChildAt(1).performClick()
        Thread.sleep(100)
        idle()
        assertEquals(0, records("channels")[0].getAsJsonArray("mics")[1].asJsonObject["uid"].asInt)
        list.getChildAt(2).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "已将Cy抱上麦" }
        assertEquals(3, records("channels")[0].getAsJsonArray("mics")[1].asJsonObject["uid"].asInt)
        assertEquals("答题", room.findViewById<TextView>(R.id.fortune_channel_name).text)
    }

    // J-D-5: only the owner or a super admin sets admins
    @Test
    fun theAdminPanelIsTheOwnersAndSetsAdmins() {
        val room = room("tt1")
        room.findViewById<LinearLayout>(R.id.fortune_mic_seats).getChildAt(1).performClick()
        idle()
        assertEquals(View.VISIBLE, room.findViewById<View>(R.id.fortune_member_set_admin_layout).visibility)
        room.findViewById<EditText>(R.id.fortune_member_set_admin_edit_message).setText("tt2")
        room.findViewById<View>(R.id.fortune_member_set_admin_commit_super).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "已设置管理员" }
        assertEquals(2, records("channels")[0].getAsJsonArray("superAdmins")[0].asInt)
        room.findViewById<EditText>(R.id.fortune_member_set_admin_edit_message).setText("nobody")
        room.findViewById<View>(R.id.fortune_member_set_admin_commit).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == ErrorMessageUtil.getMessage(ErrorMessageUtil.NOT_CHANNEL_MEMBER) }

        val other = room("tt3")
        other.findViewById<LinearLayout>(R.id.fortune_mic_seats).getChildAt(1).performClick()
        idle()
        assertEquals(View.GONE, other.findViewById<View>(R.id.fortune_member_set_admin_layout).visibility)
    }

    // J-D-6
    @Test
    fun thePreparePageShowsTheGameAndOpensItsEntranceOnTime() {
        val page = prepare("tt2", 125)
        assertEquals("Bo", text(page.window.decorView, R.id.answerName))
        assertEquals("复活卡 1", text(page.window.decorView, R.id.lifeCount))
        assertEquals("￥12.50", text(page.window.decorView, R.id.gainAwardCount))
        val start = game()["startTime"].asLong
        val today = DateFormatter.formatDay(start) == DateFormatter.formatDay(System.currentTimeMillis() / 1000)
        assertEquals(if (today) "今天" else DateFormatter.formatDay(start), text(page.window.decorView, R.id.channelQuestionDate))
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.enterChannel2).visibility)
        assertEquals(View.INVISIBLE, page.findViewById<View>(R.id.channelEnterContainer).visibility)
        waitUntil(9000) { page.findViewById<View>(R.id.channelEnterContainer).visibility == View.VISIBLE }
        page.findViewById<View>(R.id.enterChannel).performClick()
        assertEquals(7001, shadowOf(page).nextStartedActivity.getIntExtra("channelidtype", 0))

        val later = prepare("tt2", 905)
        assertEquals(View.GONE, later.findViewById<View>(R.id.enterChannel2).visibility)
        waitUntil(9000) { later.findViewById<View>(R.id.enterChannel2).visibility == View.VISIBLE }
        assertEquals(View.INVISIBLE, later.findViewById<View>(R.id.channelEnterContainer).visibility)
    }

    // J-D-7
    @Test
    fun aFriendsInviteCodeGivesBothARevivCardAndAnEmptyOneIsIgnored() {
        val page = prepare("tt2", 3600)
        waitUntil { page.findViewById<View>(R.id.inviteCode).visibility == View.VISIBLE }
        val fragment = (page as FragmentActivity).supportFragmentManager.fragments[0] as com.rennonix.ga.client.channel.fortune.PrepareQuestionFragment
        com.rennonix.ga.client.channel.fortune.PrepareQuestionFragment.callCheckInviteFriendCode(fragment, "")
        Thread.sleep(100)
        idle()
        assertNull(ShadowToast.getTextOfLatestToast())
        page.findViewById<View>(R.id.inviteCode).performClick()
        idle()
        val input = ShadowDialog.getLatestDialog() as AlertDialog
        input.findViewById<EditText>(R.id.edit_dialog_input)!!.setText("A1")
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { text(page.window.decorView, R.id.lifeCount) == "复活卡 2" }
        assertEquals(View.GONE, page.findViewById<View>(R.id.inviteCode).visibility)
        assertEquals(1, records("triviaPlayers").first { it["uid"].asInt == 1 }["reviveCount"].asInt)
    }

    // J-D-7: the code must be someone else's, and is taken once
    @Test
    fun inviteCodesAreCheckedByTheServer() {
        login("tt3")
        val trivia = ManagerProxy.getTriviaManager()
        assertEquals(ErrorMessageUtil.INVITE_CODE_INVALID, answered { trivia.requestCheckInviteFriendCode("ZZ", it) })
        assertEquals(ErrorMessageUtil.INVITE_CODE_OWN, answered { trivia.requestCheckInviteFriendCode("C3", it) })
        assertEquals(0, answered { trivia.requestCheckInviteFriendCode("B2", it) })
        assertEquals(ErrorMessageUtil.INVITE_CODE_USED, answered { trivia.requestCheckInviteFriendCode("A1", it) })
        assertEquals(listOf(2, 1), listOf(2, 3).map { uid -> records("triviaPlayers").first { it["uid"].asInt == uid }["reviveCount"].asInt })
    }

    // J-D-8
    @Test
    fun theHostsConsoleRunsThePhasesShowsTheAnswerAndClosesTheRoom() {
        val room = room("tt1")
        val console = room.findViewById<FortuneConsole>(R.id.fortune_console)
        assertEquals(View.VISIBLE, console.visibility)
        val two = room.findViewById<TextView>(R.id.consoleTwoButton)
        val one = room.findViewById<TextView>(R.id.consoleOneButton)
        assertEquals("开始倒计时" to "本场开始时间", two.text to text(console, R.id.consoleOneTitle))
        for (idx in 1..4) {
            two.performClick()
            waitUntil { game()["phaseIdx"].asInt == idx && console.currentPhaseIdx == idx }
        }
        assertEquals("解1" to View.VISIBLE, text(console, R.id.consoleTwoTitle) to one.visibility)
        assertEquals("出答案" to View.GONE, one.text to two.visibility)
        one.performClick()
        waitUntil { two.visibility == View.VISIBLE }
        assertEquals(listOf(11), game().getAsJsonArray("solved").map { it.asInt })
        while (game()["phaseIdx"].asInt < 9) {
            val idx = game()["phaseIdx"].asInt
            two.performClick()
            waitUntil { console.currentPhaseIdx == idx + 1 }
            if (one.visibility == View.VISIBLE && one.text == "出答案") one.performClick().also { waitUntil { two.visibility == View.VISIBLE } }
        }
        assertEquals("结束关闭", two.text)
        two.performClick()
        waitUntil { room.isFinishing }
    }

    // J-D-8: where the next question follows the answering at once, the answer shown is the one answered
    @Test
    fun theAnswerShownIsOfTheQuestionAnswered() {
        Backend.update { data ->
            val phases = data.getAsJsonArray("triviaGames")[0].asJsonObject.getAsJsonArray("phases")
            phases.remove(6)
            phases.remove(3)
        }
        val room = room("tt1")
        val one = room.findViewById<TextView>(R.id.consoleOneButton)
        val console = room.findViewById<FortuneConsole>(R.id.fortune_console)
        for (idx in 1..4) {
            room.findViewById<View>(R.id.consoleTwoButton).performClick()
            waitUntil { console.currentPhaseIdx == idx }
        }
        assertEquals("题2" to "出答案", text(console, R.id.consoleTwoTitle) to one.text)
        one.performClick()
        waitUntil { Backend.update { game().getAsJsonArray("solved")?.size() ?: 0 } > 0 }
        assertEquals(listOf(11), game().getAsJsonArray("solved").map { it.asInt })
    }

    // J-D-8: a game without phases
    @Test
    fun anEmptyPhaseListIsReportedAndOneMoveAtATimeIsTaken() {
        Backend.update { it.getAsJsonArray("triviaGames")[0].asJsonObject.add("phases", com.google.gson.JsonArray()) }
        room("tt1")
        assertEquals("控制台阶段列表错误, 请尝试重新进房", ShadowToast.getTextOfLatestToast())
        val trivia = ManagerProxy.getTriviaManager()
        assertEquals(0, answered { trivia.requestChannelTriviaPhaseForward(7001, 1, 0, it) })
        assertEquals(ErrorMessageUtil.PHASE_CHANGED, answered { trivia.requestChannelTriviaPhaseForward(7001, 1, 0, it) })

        val console = FortuneConsole(app)
        console.initPhase(ChannelTriviaGameInfo(1, 7001, 0, 10), listOf(PhaseEntryInfo("开场", 1, null)), 7001, PhaseCallback { _, _, _ -> }, PhaseCallback { _, _, _ -> })
        assertEquals("开场", text(console, R.id.consoleTwoTitle))
        console.changePhase(2)
        assertEquals("结束关闭房间" to 2, text(console, R.id.consoleTwoTitle) to console.currentPhaseIdx)
    }

    // J-D-9, J-D-10
    @Test
    fun aPlayerAnswersSeesTheCountsAndWinsTheGame() {
        val room = room("tt2")
        forwardTo(2)
        var view = question(room)
        assertEquals("Q1", text(view, R.id.fortune_question_text))
        val header = view.findViewById<HeaderStatusView>(R.id.fortune_question_header)
        header.bind(room, VoiceHandler(), TaskHandler(), dialog(room, "fortune_question") as FortuneDialog, FortuneAnimation(),
                ManagerProxy.getTriviaManager().getCurrentQuestion()!!)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.header_progress_layout).visibility)
        assertEquals("10", text(view, R.id.header_status_progress_txt))
        val answers = view.findViewById<LinearLayout>(R.id.fortune_question_answers)
        answers.getChildAt(0).performClick()
        waitUntil { records("triviaGames")[0].getAsJsonArray("answers")?.size() == 1 }
        assertEquals(View.GONE, answers.getChildAt(0).findViewById<View>(R.id.answer_count).visibility)
        forwardTo(4)
        showSolution(11)
        view = question(room)
        assertEquals("1", text(view.findViewById<LinearLayout>(R.id.fortune_question_answers).getChildAt(0), R.id.answer_count))
        assertEquals("回答正确", statusText(view, 300))
        forwardTo(5)
        question(room).findViewById<LinearLayout>(R.id.fortune_question_answers).getChildAt(1).performClick()
        waitUntil { records("triviaGames")[0].getAsJsonArray("answers").size() == 2 }
        forwardTo(7)
        showSolution(12)
        forwardTo(9)
        val winner = dialog(room, "winner")!!.view!!
        assertEquals("￥10.00", text(winner, R.id.result_money))
        assertEquals(2250, records("triviaPlayers").first { it["uid"].asInt == 2 }["awardCount"].asInt)
    }

    // J-D-9, J-D-10: a wrong answer costs a revive card, or the game; the last question takes no card
    @Test
    fun wrongAnswersUseARevivCardOrPutThePlayerOut() {
        val room = room("tt3")
        forwardTo(2)
        val trivia = ManagerProxy.getTriviaManager()
        assertEquals(AnswerStatus.ANSWERING, trivia.getAnswerOrQuestionStatus())
        question(room).findViewById<LinearLayout>(R.id.fortune_question_answers).getChildAt(1).performClick()
        waitUntil { game().getAsJsonArray("answers")?.size() == 1 }
        assertEquals(ErrorMessageUtil.QUESTION_CLOSED, answered { trivia.requestAnswerQuestion(11, 0, it) })
        forwardTo(4)
        showSolution(11)
        assertEquals("已淘汰", statusText(question(room), 1800))
        assertTrue(dialog(room, "loser") is QuestionLoserDialog)
        assertEquals(AnswerStatus.WRONG, trivia.getAnswerOrQuestionStatus())
        forwardTo(5)
        assertEquals(AnswerStatus.WATCHING, trivia.getAnswerOrQuestionStatus())
        question(room).findViewById<LinearLayout>(R.id.fortune_question_answers).getChildAt(0).performClick()
        assertEquals("已淘汰", statusText(question(room)))
        assertEquals(1, game().getAsJsonArray("answers").size())

        assertEquals(listOf(2 to 11), game().getAsJsonArray("revived").map { it.asJsonObject.let { r -> r["uid"].asInt to r["questionId"].asInt } })
        forwardTo(7)
        showSolution(12)
        assertEquals(listOf(3 to 11, 2 to 12), game().getAsJsonArray("eliminated").map { it.asJsonObject.let { r -> r["uid"].asInt to r["questionId"].asInt } })
        forwardTo(9)
        assertEquals(0, (dialog(room, "record") as QuestionRecordDialog).view!!.let { text(it, R.id.result_record_tip) }.filter(Char::isDigit).toInt())
    }

    // J-D-9: answers shown together keep their own colours
    @Test
    fun eachAnswerKeepsItsOwnColour() {
        val right = AnswerItem(app, true, AnswerInfo("a", 1, AnswerKind.OTHER_ANSWER, 0.5f, false))
        AnswerItem(app, true, AnswerInfo("b", 1, AnswerKind.MY_WRONG_ANSWER, 0.5f, false))
        val bar = (right.findViewById<ProgressBar>(R.id.answer_progress).progressDrawable as LayerDrawable).getDrawable(1) as ClipDrawable
        assertEquals(app.resources.getColor(R.color.lly), (bar.drawable as GradientDrawable).color!!.defaultColor)
    }

    // J-D-10
    @Test
    fun theRewardDialogLeadsToTheAwardAndResultDialogsLeadToSharing() {
        val page = prepare("tt2", 3600) as FragmentActivity
        page.findViewById<View>(R.id.gainAwardCount).performClick()
        idle()
        dialog(page, "reward")!!.view!!.findViewById<View>(R.id.fortune_reward_title_check).performClick()
        idle()
        assertEquals("￥12.50", text(dialog(page, "award")!!.view!!, R.id.result_money))
        dialog(page, "award")!!.view!!.findViewById<View>(R.id.result_share_btn).performClick()
        idle()
        assertTrue(dialog(page, "life") is AnswerLifeShareDialog)
        assertNull(dialog(page, "award"))
    }

    // J-D-11
    @Test
    fun sharingSendsMyInviteLinkToThePlatform() {
        val page = prepare("tt2", 3600) as FragmentActivity
        page.findViewById<View>(R.id.receiveAnswerLife).performClick()
        idle()
        val share = dialog(page, "life")!!.view!!
        assertEquals("B2" to "复活卡 1", text(share, R.id.inviteCode) to text(share, R.id.lifeCount))
        share.findViewById<View>(R.id.shareWechat).performClick()
        idle()
        val sent = shadowOf(page).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val link = android.net.Uri.parse(sent.getStringExtra(Intent.EXTRA_TEXT)!!.substringAfterLast(' '))
        assertEquals("2", link.getQueryParameter("uid"))
        assertEquals("tt://navigation/triviaGame/7001", String(Base64.decode(link.getQueryParameter("url"), Base64.NO_WRAP)))
        assertNull(dialog(page, "life"))
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast())
    }

    // J-D-11: a share to QQ reports the QQ bridge's answer
    @Test
    fun sharingToQqReportsTheQqBridgesAnswer() {
        val page = prepare("tt2", 3600) as FragmentActivity
        val shareToQq = {
            page.findViewById<View>(R.id.receiveAnswerLife).performClick()
            idle()
            dialog(page, "life")!!.view!!.findViewById<View>(R.id.shareQQ).performClick()
            idle()
            val bridge = shadowOf(page).nextStartedActivity
            assertEquals(UiControlActivity::class.java.name, bridge.component?.className)
            launch(UiControlActivity::class.java, bridge)
        }
        shareToQq() // no QQ user signed in on the phone: cancelled
        assertNull(ShadowToast.getTextOfLatestToast())
        Backend.update { it.add("qqUser", com.google.gson.JsonParser.parseString("""{"openid": "q2", "nickname": "Q"}""")) }
        shareToQq()
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast())
    }

    // J-D-12
    @Test
    fun seatsShowTheSpeakerEmptyFreeAndClosedSeats() {
        val seats = room("tt2").findViewById<LinearLayout>(R.id.fortune_mic_seats)
        val shown = (0 until 4).map { seats.getChildAt(it) as FortuneMicView }
        assertEquals(View.VISIBLE, shown[0].micSelectView.visibility)
        assertEquals(listOf(View.GONE, View.GONE, View.GONE, View.VISIBLE), shown.map { it.status.visibility })
        assertEquals(listOf(false, false, false), shown.drop(1).map { it.micSelectView.visibility == View.VISIBLE })

        Backend.update { it.getAsJsonArray("channels")[0].asJsonObject.getAsJsonArray("mics")[0].asJsonObject.addProperty("muted", true) }
        login("tt1")
        shown[0].bindMic(app, ManagerProxy.getChannelManager().getMicSpaces()[0], true)
        assertEquals(View.GONE, shown[0].micSelectView.visibility)
    }

    // J-D-12: an empty seat hidden once shows again when bound to be seen
    @Test
    fun anEmptySeatHiddenOnceShowsAgain() {
        val seat = room("tt2").findViewById<LinearLayout>(R.id.fortune_mic_seats).getChildAt(1) as FortuneMicView
        val mic = ManagerProxy.getChannelManager().getMicSpaces()[1]
        seat.bindMic(app, mic, false)
        assertEquals(View.GONE, seat.visibility)
        seat.bindMic(app, mic, true)
        assertEquals(View.VISIBLE, seat.visibility)
    }
}
