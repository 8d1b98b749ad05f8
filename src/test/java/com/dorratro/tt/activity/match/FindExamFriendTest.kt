package com.dorratro.tt.activity.match

import android.view.View
import android.widget.TextView
import backend.Backend
import com.dorratro.tt.R
import com.rennonix.ga.AppTest
import com.rennonix.ga.client.chatting.ChattingActivity
import com.rennonix.ga.client.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class FindExamFriendTest : AppTest() {

    @Before
    fun seedMatch() {
        Backend.load("""{"users": [{"uid": 1, "account": "tt1", "phone": "1", "password": "p", "nickname": "Ann", "inviteCode": "A1"},
                                   {"uid": 2, "account": "tt2", "phone": "2", "password": "p", "nickname": "Bo", "inviteCode": "B2"}],
            "friendMatchPool": [2]}""")
    }

    private fun openMatchScreen(): FindExamFriendActivity = launch(FindExamFriendActivity::class.java)

    private fun FindExamFriendActivity.request() {
        findViewById<View>(R.id.reqFindExamFriend).performClick()
    }

    private fun FindExamFriendActivity.showsFailState(): Boolean = findViewById<View>(R.id.findFailAlert).visibility == View.VISIBLE

    // J-E-1: a user whose test is done goes from the discover tab's entrance straight to the match
    @Test
    fun discoverEntranceOpensTheMatchScreen() {
        Backend.update { it.add("examAnswers", com.google.gson.JsonParser.parseString("""[{"uid": 1, "examId": 1, "options": [0], "result": "热情型"}]""")) }
        login("tt1")
        val home = launch(HomeActivity::class.java)
        home.findViewById<View>(com.rennonix.ga.R.id.home_tab_discover).performClick()
        waitUntil { home.findViewById<View>(com.rennonix.ga.R.id.findFriend)?.isShown == true }
        home.findViewById<View>(com.rennonix.ga.R.id.findFriend).performClick()
        waitUntil { startedScreen(home) != null }
        assertEquals(FindExamFriendActivity::class.java.name, startedScreen(home))
    }

    // J-E-1
    @Test
    fun aMatchOpensTheChatWithTheMatchedUser() {
        login("tt1")
        val screen = openMatchScreen()
        screen.request()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.afterReqAnim).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.findExamViewTitleBar).visibility)
        waitUntil { shadowOf(screen).peekNextStartedActivity() != null }
        val chat = shadowOf(screen).nextStartedActivity
        assertEquals("com.rennonix.ga.client.chatting.ChattingActivity", chat.component?.className)
        assertEquals("tt2", chat.getStringExtra("account"))
        assertEquals(0, Backend.update { Backend.list("friendMatchPool").size() })
        assertEquals(2, records("friendMatches").single()["uidB"].asInt)
        assertFalse(screen.showsFailState())
        // the matched user is a contact now, and the chat opens with the match card
        waitUntil { records("contacts").isNotEmpty() }
        assertEquals(2, records("contacts").single { it["uid"].asInt == 1 }["contactUid"].asInt)
        assertEquals("你和Bo通过性格测试匹配成功，打个招呼吧",
                launch(ChattingActivity::class.java, chat).findViewById<TextView>(com.rennonix.ga.R.id.chatting_match_card).text.toString())
    }

    @Test
    fun noOneWaitingShowsTheFailStateAndTheUserWaits() {
        Backend.load("""{"users": [{"uid": 1, "account": "tt1", "phone": "1", "password": "p", "nickname": "Ann", "inviteCode": "A1"}]}""")
        login("tt1")
        val screen = openMatchScreen()
        screen.request()
        waitUntil { screen.showsFailState() }
        assertEquals(screen.getString(R.string.find_failed_status_tip), screen.findViewById<TextView>(R.id.findFriendStatus).text.toString())
        assertFalse(screen.findViewById<View>(R.id.reqFindExamFriend).isEnabled)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.afterReqAnim).visibility)
        assertNull(shadowOf(screen).peekNextStartedActivity())
        assertEquals(1, Backend.update { Backend.list("friendMatchPool")[0].asInt })
    }

    @Test
    fun askingAgainWhileWaitingIsSilent() {
        Backend.load("""{"users": [{"uid": 1, "account": "tt1", "phone": "1", "password": "p", "nickname": "Ann", "inviteCode": "A1"}],
            "friendMatchPool": [1]}""")
        login("tt1")
        val screen = openMatchScreen()
        screen.request()
        waitUntil { screen.showsFailState() }
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun closedMatchingShowsItsTipAndResetsTheScreen() {
        Backend.update { it.addProperty("friendMatchOpen", false) }
        login("tt1")
        val screen = openMatchScreen()
        screen.request()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        idle()
        assertEquals(screen.getString(R.string.friend_match_closed), ShadowToast.getTextOfLatestToast())
        assertFalse(screen.showsFailState())
        assertTrue(screen.findViewById<View>(R.id.reqFindExamFriend).isEnabled)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.findExamViewTitleBar).visibility)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.beforeReqAnim).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.afterReqAnim).visibility)
        assertEquals(screen.getString(R.string.exam_system_bar_title), screen.findViewById<TextView>(R.id.findFriendStatus).text.toString())
        assertEquals(1, Backend.update { Backend.list("friendMatchPool").size() })
    }

    @Test
    fun anotherErrorShowsItsTip() {
        val screen = openMatchScreen()
        screen.request()
        waitUntil { screen.showsFailState() }
        assertEquals(screen.getString(com.rennonix.ga.R.string.error_session_expired), ShadowToast.getTextOfLatestToast())
        assertEquals(2, Backend.update { Backend.list("friendMatchPool")[0].asInt })
    }

    // J-E-2
    @Test
    fun theButtonsLeaveOrJumpElsewhere() {
        login("tt1")
        val screen = openMatchScreen()
        screen.findViewById<View>(R.id.gotoGameHall).performClick()
        var next = shadowOf(screen).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component?.className)
        assertEquals(HomeActivity.TAB_GANG_UP, next.getIntExtra(HomeActivity.EXTRA_TAB, -1))
        screen.findViewById<View>(R.id.gotoEntertainmentHall).performClick()
        next = shadowOf(screen).nextStartedActivity
        assertEquals(HomeActivity.TAB_ENTERTAINMENT, next.getIntExtra(HomeActivity.EXTRA_TAB, -1))
        screen.findViewById<View>(R.id.examResultEnter).performClick()
        assertEquals(screen.getString(com.rennonix.ga.R.string.discover_not_available), ShadowToast.getTextOfLatestToast())
        screen.findViewById<View>(R.id.closeActivity).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theHomeScreenOpensTheTabItIsAskedFor() {
        login("tt1")
        val home = launch(HomeActivity::class.java, android.content.Intent(app, HomeActivity::class.java).putExtra(HomeActivity.EXTRA_TAB, HomeActivity.TAB_GANG_UP))
        assertTrue(home.findViewById<View>(com.rennonix.ga.R.id.home_tab_gang_up).isSelected)
    }
}
