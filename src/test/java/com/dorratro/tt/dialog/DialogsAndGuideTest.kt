package com.dorratro.tt.dialog

import android.support.v4.app.FragmentActivity
import android.support.v4.view.ViewPager
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorratro.tt.R
import com.facebook.drawee.view.SimpleDraweeView
import com.rennonix.ga.AppTest
import com.rennonix.ga.client.WelcomeActivity
import com.rennonix.ga.client.guidepage.HomePageGuidePageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import unnamed.MissionShowInfo

class DialogsAndGuideTest : AppTest() {

    private fun showMission(info: MissionShowInfo?): MissionShowDialog {
        val activity = launch(FragmentActivity::class.java)
        val dialog = MissionShowDialog()
        dialog.setShowMissionShowInfo(info)
        dialog.show(activity.supportFragmentManager, "mission")
        idle()
        return dialog
    }

    private fun MissionShowDialog.shown(id: Int): Boolean = view!!.findViewById<View>(id).visibility == View.VISIBLE

    private fun MissionShowDialog.text(id: Int): String = view!!.findViewById<TextView>(id).text.toString()

    // J-E-6
    @Test
    fun missionRewardShowsItsFieldsAndATapClosesIt() {
        val dialog = showMission(MissionShowInfo("http://img/award.png", "每日签到", "金币+10", "经验+5", "连续奖励+2",
                "额外奖励", "http://img/extra.png", 3))

        assertEquals("每日签到", dialog.text(R.id.missionShowTitle))
        assertEquals("金币+10", dialog.text(R.id.missionShowRewardMain))
        assertEquals("经验+5", dialog.text(R.id.missionShowRewardSub))
        assertEquals("连续奖励+2", dialog.text(R.id.missionShowBonusAwardMsg))
        assertEquals("额外奖励", dialog.text(R.id.missionShowExtraAwardMsg))
        assertEquals("×3", dialog.text(R.id.missionShowExtraAwardCount))
        assertEquals("http://img/award.png", dialog.view!!.findViewById<SimpleDraweeView>(R.id.missionShowImg).uri.toString())
        assertEquals("http://img/extra.png", dialog.view!!.findViewById<SimpleDraweeView>(R.id.missionShowExtraAwardImg).uri.toString())
        assertTrue(dialog.shown(R.id.missionShowDivider))
        assertTrue(dialog.dialog.isShowing)

        dialog.view!!.performClick()
        idle()
        assertFalse(dialog.isAdded)
    }

    @Test
    fun emptyFieldsAreHidden() {
        val dialog = showMission(MissionShowInfo(title = "任务完成", awardMsgDown = "经验+5", extraAwardIconUrl = "http://img/extra.png"))

        assertEquals("任务完成", dialog.text(R.id.missionShowTitle))
        assertFalse(dialog.shown(R.id.missionShowImg))
        assertTrue(dialog.shown(R.id.missionShowRewardLayout))
        assertFalse(dialog.shown(R.id.missionShowRewardMain))
        assertTrue(dialog.shown(R.id.missionShowRewardSub))
        assertFalse(dialog.shown(R.id.missionShowBonusAwardMsg))
        assertFalse(dialog.shown(R.id.missionShowExtraAwardMsg))
        // an extra icon without a count is no extra award: its row and the divider go
        assertFalse(dialog.shown(R.id.missionShowExtraAwardLayout))
        assertFalse(dialog.shown(R.id.missionShowDivider))
    }

    @Test
    fun bothRewardLinesEmptyHideTheRewardBlockButAnExtraMessageKeepsTheDivider() {
        val dialog = showMission(MissionShowInfo(title = "任务完成", extraAwardMsg = "额外奖励"))

        assertFalse(dialog.shown(R.id.missionShowRewardLayout))
        assertTrue(dialog.shown(R.id.missionShowDivider))
        assertTrue(dialog.shown(R.id.missionShowExtraAwardMsg))
        assertFalse(dialog.shown(R.id.missionShowExtraAwardLayout))
    }

    @Test
    fun noMissionClosesAtOnce() {
        val dialog = showMission(null)

        assertFalse(dialog.isAdded)
    }

    // J-E-7
    @Test
    fun ugcNewcomerGuideSwallowsBackAndTheFirstTouchClosesIt() {
        val activity = launch(FragmentActivity::class.java)
        val dialog = UgcNewcomerDialog()
        dialog.show(activity.supportFragmentManager, "ugc")
        idle()
        val window = dialog.dialog
        assertTrue(window.isShowing)
        assertEquals(0f, window.window!!.attributes.dimAmount, 0f)

        window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        idle()
        assertTrue(window.isShowing)

        val root = dialog.view!!
        val image = root.findViewById<View>(R.id.img_ugc_newcomer)
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        idle()
        assertEquals(View.GONE, image.visibility)
        assertFalse(window.isShowing)
        assertFalse(dialog.isAdded)
    }

    // J-E-20
    @Test
    fun guideHasTwoPagesWithDotsAndTheStartButtonOnTheLast() {
        val activity = launch(HomePageGuidePageActivity::class.java)
        val pager = activity.findViewById<ViewPager>(com.rennonix.ga.R.id.guide_view_page)
        val dots = activity.findViewById<ViewGroup>(com.rennonix.ga.R.id.cursor_container)
        val start = activity.findViewById<View>(com.rennonix.ga.R.id.start_now_button)

        assertEquals(2, pager.adapter!!.count)
        assertEquals(2, dots.childCount)
        assertEquals(View.VISIBLE, dots.visibility)
        assertFalse(start.visibility == View.VISIBLE)

        pager.currentItem = 1
        idle()
        assertEquals(View.GONE, dots.visibility)
        assertEquals(View.VISIBLE, start.visibility)

        pager.currentItem = 0
        idle()
        assertEquals(View.VISIBLE, dots.visibility)
        assertEquals(2, dots.childCount)
        assertFalse(start.visibility == View.VISIBLE)

        pager.currentItem = 1
        idle()
        start.performClick()
        assertEquals(WelcomeActivity::class.java.name, startedScreen(activity))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backDoesNotLeaveTheGuide() {
        val activity = launch(HomePageGuidePageActivity::class.java)

        activity.onBackPressed()

        assertFalse(activity.isFinishing)
    }
}
