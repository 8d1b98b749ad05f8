package com.dorratro.tt.activity.match.exam

import android.app.Activity
import android.content.DialogInterface
import android.support.v4.app.FragmentActivity
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.Backend
import com.dorratro.tt.R
import com.dorratro.tt.ui.widget.examprogressbar.ExamProgressBar
import com.dorratro.tt.viewmodel.match.exam.FindFriendExamViewModel
import com.google.gson.JsonParser
import com.dorratro.tt.activity.match.FindExamFriendActivity
import com.rennonix.ga.AppTest
import com.rennonix.ga.client.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.ErrorMessageUtil
import unnamed.ExamMatchManager
import unnamed.ManagerProxy
import unnamed.Resource

class FindFriendExamTest : AppTest() {

    @Before
    fun exams() {
        Backend.update { data ->
            data.add("examGroups", JsonParser.parseString("""[
                {"examId": 1, "examName": "恋爱性格", "results": ["热情型", "稳重型", "浪漫型"]},
                {"examId": 2, "examName": "游戏性格", "results": ["指挥型", "辅助型"]}]"""))
            data.add("examItems", JsonParser.parseString("""[
                {"examId": 1, "question": "周末你更想？", "options": ["出门聚会", "在家休息", "看场电影"]},
                {"examId": 1, "question": "约会迟到了你会？", "options": ["马上道歉", "说明原因", "送个小礼物"]},
                {"examId": 1, "question": "你喜欢的聊天方式？", "options": ["语音", "文字", "见面"]},
                {"examId": 2, "question": "团战时你会？", "options": ["冲在前面", "保护队友"]}]"""))
        }
        login("tt1")
    }

    private lateinit var home: HomeActivity

    /** The discover tab's find-friend entrance: the screen it opens. */
    private fun enter(): String? {
        home.findViewById<View>(com.rennonix.ga.R.id.home_tab_discover).performClick()
        waitUntil { home.findViewById<View>(com.rennonix.ga.R.id.findFriend)?.isShown == true }
        home.findViewById<View>(com.rennonix.ga.R.id.findFriend).performClick()
        waitUntil { shadowOf(home).peekNextStartedActivity() != null }
        return shadowOf(home).nextStartedActivity.component?.className
    }

    /** Opens the test the way the program does: a user without a test done enters through the find-friend entrance. */
    private fun openExam(): FragmentActivity {
        home = launch(HomeActivity::class.java)
        assertEquals(FindFriendExamActivity::class.java.name, enter())
        return launch(FindFriendExamActivity::class.java)
    }

    private fun title(activity: Activity) = activity.findViewById<TextView>(R.id.tv_find_friend_exam_title).text.toString()

    private fun viewModel(activity: FragmentActivity) =
            android.arch.lifecycle.ViewModelProviders.of(activity, unnamed.FactoryProvider.get()).get(FindFriendExamViewModel::class.java)

    private fun clickRow(activity: Activity, listId: Int, text: String) {
        val list = activity.findViewById<ViewGroup>(listId)
        assertTrue(rowTexts(list).contains(text))
        (0 until list.childCount).map { list.getChildAt(it) as TextView }.first { it.text == text }.performClick()
        waitUntil { true }
        idle()
    }

    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    private fun question(activity: Activity) = activity.findViewById<TextView>(R.id.exam_question_text).text.toString()

    /** Starts the test and chooses the love test. */
    private fun chooseLoveTest(): FragmentActivity {
        val activity = openExam()
        click(activity, R.id.img_find_friend_exam_start)
        waitUntil { activity.findViewById<ViewGroup>(R.id.exam_group_list)?.childCount == 2 }
        clickRow(activity, R.id.exam_group_list, "恋爱性格")
        waitUntil { activity.findViewById<View>(R.id.exam_question_text) != null }
        idle()
        return activity
    }

    // J-E-3
    @Test
    fun startPageStartsTheTest() {
        val activity = openExam()
        assertEquals("性格测试", title(activity))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.img_find_friend_exam_start).visibility)
        assertNull(activity.findViewById<View>(R.id.create_group_button))
        assertEquals(0, viewModel(activity).stepState.value)
        click(activity, R.id.img_find_friend_exam_start)
        assertEquals(2, viewModel(activity).stepState.value)
        waitUntil { activity.findViewById<ViewGroup>(R.id.exam_group_list)?.childCount == 2 }
        assertEquals(listOf("恋爱性格", "游戏性格"), rowTexts(activity.findViewById(R.id.exam_group_list)))
        assertNull(activity.findViewById<View>(R.id.img_find_friend_exam_start))
    }

    // J-E-4
    @Test
    fun answersQuestionsOneByOneAndFinishSubmits() {
        val activity = chooseLoveTest()
        val progress = activity.findViewById<ExamProgressBar>(R.id.exam_progress)
        assertEquals(3, viewModel(activity).stepState.value)
        assertEquals("周末你更想？", question(activity))
        assertEquals(3, progress.max)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_find_friend_exam_last).visibility)
        clickRow(activity, R.id.exam_option_list, "看场电影")
        assertEquals("约会迟到了你会？", question(activity))
        assertEquals(1, progress.progress)
        // back a step: the first question again, its answer kept
        click(activity, R.id.tv_find_friend_exam_last)
        assertEquals("周末你更想？", question(activity))
        clickRow(activity, R.id.exam_option_list, "看场电影")
        clickRow(activity, R.id.exam_option_list, "送个小礼物")
        assertEquals("你喜欢的聊天方式？", question(activity))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_find_friend_exam_finish).visibility)
        clickRow(activity, R.id.exam_option_list, "语音")
        assertEquals(3, progress.progress)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_find_friend_exam_finish).visibility)
        click(activity, R.id.tv_find_friend_exam_finish)
        waitUntil { activity.isFinishing }
        val answer = records("examAnswers").single()
        assertEquals(1, answer["examId"].asInt)
        assertEquals("[2,2,0]", answer["options"].toString())
        assertEquals("浪漫型", answer["result"].asString)
        assertEquals("你的测试结果：浪漫型", ShadowToast.getTextOfLatestToast())
        // the test done, the entrance goes on to the match
        assertEquals(FindExamFriendActivity::class.java.name, enter())
    }

    // J-E-4: back from the first question returns to the choice of test
    @Test
    fun backFromFirstQuestionChoosesAgain() {
        val activity = chooseLoveTest()
        click(activity, R.id.tv_find_friend_exam_last)
        assertEquals(2, viewModel(activity).stepState.value)
        waitUntil { activity.findViewById<ViewGroup>(R.id.exam_group_list)?.childCount == 2 }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_find_friend_exam_last).visibility)
    }

    // J-E-5: on the start page, closing asks first
    @Test
    fun closingOnStartPageAsksAndLeaves() {
        val activity = openExam()
        click(activity, R.id.img_find_friend_exam_close)
        assertEquals("测试还没完成，要取消测试吗？", alertMessage())
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(activity.isFinishing)
        click(activity, R.id.img_find_friend_exam_close)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(activity.isFinishing)
    }

    // J-E-5: closing while choosing a test leaves at once
    @Test
    fun closingWhileChoosingLeaves() {
        val activity = openExam()
        click(activity, R.id.img_find_friend_exam_start)
        click(activity, R.id.img_find_friend_exam_close)
        assertTrue(activity.isFinishing)
        assertEquals(1, records("examInstallRecommends").size)
    }

    // J-E-5: closing while answering submits the answers so far and leaves
    @Test
    fun closingWhileAnsweringSubmitsAnswersSoFar() {
        val activity = chooseLoveTest()
        clickRow(activity, R.id.exam_option_list, "出门聚会")
        click(activity, R.id.img_find_friend_exam_close)
        assertTrue(activity.isFinishing)
        waitUntil { records("examAnswers").isNotEmpty() }
        val answer = records("examAnswers").single()
        assertEquals("[0]", answer["options"].toString())
        assertTrue(answer["result"].isJsonNull)
        assertTrue(ManagerProxy.get(ExamMatchManager::class.java).isInExam())
        assertEquals(FindFriendExamActivity::class.java.name, enter())
    }

    private fun <T> ExamMatchManager.await(data: android.arch.lifecycle.LiveData<Resource<T?>?>?): Resource<T?> {
        waitUntil { data?.value != null }
        return data!!.value!!
    }

    @Test
    fun submitRules() {
        val manager = ManagerProxy.get(ExamMatchManager::class.java)
        val unknown = manager.await(manager.submitAnswers(9, intArrayOf(0), false))
        assertEquals(ErrorMessageUtil.EXAM_NOT_FOUND, unknown.code)
        val outOfRange = manager.await(manager.submitAnswers(2, intArrayOf(2), false))
        assertEquals(ErrorMessageUtil.EXAM_ANSWER_INVALID, outOfRange.code)
        val rehearsal = manager.await(manager.submitAnswers(2, intArrayOf(1), true))
        assertEquals("辅助型", rehearsal.data)
        assertTrue(records("examAnswers").isEmpty())
        manager.await(manager.submitAnswers(1, intArrayOf(1), false))
        manager.await(manager.submitAnswers(2, intArrayOf(0), false))
        manager.resetExam()
        assertEquals(listOf(2), records("examAnswers").map { it["examId"].asInt })
    }
}
