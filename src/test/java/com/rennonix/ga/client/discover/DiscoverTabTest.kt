package com.rennonix.ga.client.discover

import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.support.v4.widget.SwipeRefreshLayout
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import backend.Backend
import com.dorratro.tt.viewmodel.parentmodel.ParentGuideModelViewModel
import com.rennonix.ga.AppTest
import com.rennonix.ga.R
import com.rennonix.ga.client.dynamics.DynamicsFragment
import com.rennonix.ga.client.home.HomeActivity
import com.rennonix.ga.client.user.gamecircles.GameCircleActivity
import com.rennonix.ga.client.user.gamecircles.GameCircleSearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.EventBusHelper
import unnamed.ManagerProxy
import unnamed.ParentGuideVerifyResult
import unnamed.SvrControlConfigEvent

class DiscoverTabTest : AppTest() {

    @Before
    fun seedDiscover() {
        Backend.load(data())
    }

    private fun data(gameCenter: String = "1", vip: Boolean = true, items: String = ITEMS, me: String = "") = """{
        "users": [{"uid": 10001, "account": "tt10001", "phone": "1", "password": "p", "nickname": "A" $me},
                  {"uid": 10002, "account": "tt10002", "phone": "2", "password": "p", "nickname": "B"}],
        "svrConfig": {"url": "", "controlConfig": {"game_center": "$gameCenter"}},
        "games": [{"gameId": 9, "name": "开心消消乐"}, {"gameId": 7, "name": "王者荣耀", "hot": true}],
        "sessions": [{"uid": 10001, "account": "tt10002", "time": 1, "unread": 2}, {"uid": 10001, "account": "group1", "time": 2, "unread": 5},
                     {"uid": 10002, "account": "tt10001", "time": 3, "unread": 4}],
        "discover": {"vipEnabled": $vip, "gameCenterUrl": "https://gc.example/", "items": $items},
        "activity": {"key": "raid", "name": "夺宝奇兵", "mallActId": 3, "mallUrl": "https://mall.example/",
            "configs": [{"key": "raid", "name": "夺宝奇兵", "url": "https://raid.example/"}],
            "banners": [{"title": "新赛季", "url": "https://gc.example/7"}]},
        "parentGuide": [{"uid": 10002, "on": true, "password": "1234", "guideShown": true}]
    }"""

    private fun home(account: String = "tt10001"): HomeActivity {
        login(account)
        return launch(HomeActivity::class.java)
    }

    /** Taps the bottom bar's discover tab; the tab, once its content came (its game circle titled [title]). */
    private fun discover(home: HomeActivity, title: String = "游戏圈子"): DiscoverFragment {
        home.findViewById<View>(R.id.home_tab_discover).performClick()
        idle()
        val tab = home.supportFragmentManager.findFragmentByTag("DiscoverFragment") as DiscoverFragment
        waitUntil { tab.text(R.id.game_circle_title) == title && tab.text(R.id.mall_entrance).isNotEmpty() }
        return tab
    }

    private fun DiscoverFragment.view(id: Int): View = view!!.findViewById(id)

    private fun DiscoverFragment.text(id: Int): String = (view(id) as TextView).text.toString()

    private fun shown(tab: DiscoverFragment, id: Int) = tab.view(id).isShown

    // J-E-14: the discover tab with its sections, the search hint, the game centre and the unread count
    @Test
    fun theDiscoverTabShowsItsSections() {
        val home = home()
        val tab = discover(home)
        assertTrue(home.supportFragmentManager.findFragmentByTag("EntertainmentTabFragment")!!.isHidden)
        assertEquals(View.GONE, home.findViewById<View>(R.id.home_loading_view).visibility)
        assertEquals("发现", tab.text(R.id.title_bar_title))
        assertEquals("7", tab.text(R.id.title_bar_unread))
        assertEquals("王者荣耀", (tab.view(R.id.n_search_text) as TextView).hint.toString())
        assertEquals("夺宝奇兵", tab.text(R.id.raid_rich_entrance))
        assertEquals("游戏圈子" to "来聊聊", tab.text(R.id.game_circle_title) to tab.text(R.id.game_circle_sub_title))
        assertTrue(shown(tab, R.id.discover_game_center) && shown(tab, R.id.n_search_container))
        assertEquals("新赛季", ((tab.view(R.id.game_layout) as android.view.ViewGroup).getChildAt(0) as TextView).text.toString())
        assertEquals("TT商城 NEW", tab.text(R.id.mall_entrance))

        tab.view(R.id.game_circle_layout).performClick()
        assertEquals(GameCircleActivity::class.java.name, startedScreen(home))
        shadowOf(home).nextStartedActivity
        tab.view(R.id.n_search_layout).performClick()
        assertEquals(GameCircleSearchActivity::class.java.name, startedScreen(home))
        shadowOf(home).nextStartedActivity
        tab.view(R.id.discover_game_center).performClick()
        assertEquals("https://gc.example/", shadowOf(home).nextStartedActivity.dataString)
    }

    // J-E-14: the server's switch off, the game centre, its adverts and the game search are gone
    @Test
    fun withTheGameCentreSwitchOffItsSectionsAreGone() {
        Backend.load(data(gameCenter = "0"))
        val tab = discover(home())
        assertFalse(shown(tab, R.id.discover_game_center))
        assertFalse(shown(tab, R.id.game_layout))
        assertFalse(shown(tab, R.id.n_search_container))
        assertTrue(shown(tab, R.id.game_circle_layout))
    }

    // J-E-14: the switch turned on later brings them back
    @Test
    fun theGameCentreSwitchTurnedOnBringsItsSectionsBack() {
        Backend.load(data(gameCenter = "0"))
        val tab = discover(home())
        EventBusHelper.post(SvrControlConfigEvent(mapOf("game_center" to "1")))
        idle()
        assertTrue(shown(tab, R.id.discover_game_center) && shown(tab, R.id.game_layout) && shown(tab, R.id.n_search_container))
    }

    // J-E-14: without the server's titles the game circle shows its own
    @Test
    fun theGameCircleFallsBackToItsOwnTitles() {
        Backend.load(data(items = "[]"))
        val tab = discover(home(), "游戏圈")
        assertEquals("游戏圈" to "和玩家一起聊游戏", tab.text(R.id.game_circle_title) to tab.text(R.id.game_circle_sub_title))
    }

    // J-E-14: the unread count is the user's own, and none shows while there is none
    @Test
    fun theUnreadCountIsTheUsersOwn() {
        val tab = discover(home())
        Backend.update { data -> data.getAsJsonArray("sessions").map { it.asJsonObject }.filter { it["uid"].asInt == 10001 }.forEach { it.addProperty("unread", 0) } }
        ManagerProxy.getMessageManager().refreshUnreadCount()
        idle()
        assertFalse(shown(tab, R.id.title_bar_unread))
        closeScreens()
        assertEquals("4", discover(home("tt10002")).text(R.id.title_bar_unread))
    }

    // J-E-14: find friend opens the personality test for a user without one done; nearby people has no screen in this
    // program, and says so
    @Test
    fun findFriendOpensItsScreenAndNearbyPeopleSaysItIsNotHere() {
        val home = home()
        val tab = discover(home)
        tab.view(R.id.findFriend).performClick()
        waitUntil { shadowOf(home).peekNextStartedActivity() != null }
        assertEquals("com.dorratro.tt.activity.match.exam.FindFriendExamActivity", shadowOf(home).nextStartedActivity.component?.className)
        tab.view(R.id.nearbyPeople).performClick()
        assertEquals("本程序暂无此功能", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(home).nextStartedActivity)
    }

    // J-D-21: the mall's activity is marked new until the user enters it
    @Test
    fun theMallIsNewUntilEntered() {
        val home = home()
        val tab = discover(home)
        tab.view(R.id.mall_entrance).performClick()
        assertEquals("https://mall.example/", shadowOf(home).nextStartedActivity.dataString)
        assertEquals("TT商城", tab.text(R.id.mall_entrance))
        tab.view(R.id.raid_rich_entrance).performClick()
        assertEquals("https://raid.example/", shadowOf(home).nextStartedActivity.dataString)
    }

    // J-B-25: in parent mode the raid riches are gone; only the mode's password turns it off
    @Test
    fun parentModeHidesTheRaidRichesUntilItsPasswordTurnsItOff() {
        val home = home("tt10002")
        val tab = discover(home)
        assertFalse(shown(tab, R.id.raid_rich_layout))

        val viewModel = ViewModelProviders.of(tab, tab.getViewModelFactory()).get(ParentGuideModelViewModel::class.java)
        val results = mutableListOf<ParentGuideVerifyResult>()
        viewModel.verifyPassword(false, "0000", app).observeForever { results += it!! }
        waitUntil { results.size == 1 }
        assertEquals(ParentGuideVerifyResult(false, true, "密码错误"), results[0])
        assertFalse(shown(tab, R.id.raid_rich_layout))

        viewModel.verifyPassword(false, "1234", app).observeForever { results += it!! }
        waitUntil { results.size == 2 }
        assertEquals(ParentGuideVerifyResult(true, false, "家长模式已关闭"), results[1])
        assertTrue(shown(tab, R.id.raid_rich_layout))
        assertFalse(records("parentGuide").single()["on"].asBoolean)
    }

    // J-B-25: the first password given to turn parent mode on becomes its password
    @Test
    fun theFirstPasswordTurnsParentModeOn() {
        val tab = discover(home())
        assertTrue(shown(tab, R.id.raid_rich_layout))
        val viewModel = ViewModelProviders.of(tab, tab.getViewModelFactory()).get(ParentGuideModelViewModel::class.java)
        assertTrue(viewModel.isGuideNeeded())
        viewModel.runGuide()
        assertFalse(viewModel.isGuideNeeded())
        var result: ParentGuideVerifyResult? = null
        viewModel.verifyPassword(true, "8888", app).observeForever { result = it }
        waitUntil { result != null }
        assertEquals("家长模式已开启", result!!.message)
        assertFalse(shown(tab, R.id.raid_rich_layout))
        assertEquals("8888", records("parentGuide").single { it["uid"].asInt == 10001 }["password"].asString)
    }

    /** The VIP entrance's place on the page (the entrance is in it, which it shows or hides). */
    private fun vip(tab: DiscoverFragment) = tab.view(R.id.entrance_title).parent.parent.parent as View

    // J-E-15: past the VIP gate, the VIP entrance shows its icon and the server's titles, and opens its page
    @Test
    fun theVipEntranceShowsPastTheGate() {
        val home = home()
        val tab = discover(home)
        assertTrue(vip(tab).isShown)
        assertEquals("VIP专区2" to "礼包", tab.text(R.id.entrance_title) to tab.text(R.id.entrance_sub_title))
        assertEquals((app.getDrawable(R.drawable.discover_vip_icon) as ColorDrawable).color,
                ((tab.view(R.id.entrance_icon) as ImageView).drawable as ColorDrawable).color)
        vip(tab).performClick()
        assertEquals("https://vip.example/", shadowOf(home).nextStartedActivity.dataString)
    }

    // J-E-15: without the server's titles the entrance shows its own
    @Test
    fun theVipEntranceFallsBackToItsOwnTitles() {
        Backend.load(data(items = """[{"type": 2, "title": "游戏圈子"}]"""))
        val tab = discover(home())
        assertEquals("VIP专区" to "海量VIP福利", tab.text(R.id.entrance_title) to tab.text(R.id.entrance_sub_title))
    }

    // J-E-15: the gate: the switch off, a newcomer, or a continuous-login hit, and there is no VIP entrance
    @Test
    fun theVipGateKeepsTheEntranceAway() {
        Backend.load(data(vip = false))
        assertFalse(vip(discover(home())).isShown)
        closeScreens()
        Backend.load(data(me = """, "newUser": true"""))
        assertFalse(vip(discover(home())).isShown)
        closeScreens()
        Backend.load(data(me = """, "loginContinuesHit": true"""))
        assertFalse(vip(discover(home())).isShown)
    }

    private fun dynamics(home: HomeActivity): DynamicsFragment {
        home.findViewById<View>(R.id.home_tab_dynamics).performClick()
        idle()
        return home.supportFragmentManager.findFragmentByTag("DynamicsFragment") as DynamicsFragment
    }

    private fun MotionEvent.sendTo(view: View) = view.dispatchTouchEvent(this).also { recycle() }

    // J-E-16: the dynamics tab: its list, pull to refresh, and its title bar's icons
    @Test
    fun theDynamicsTabListsRefreshesAndAnswersItsIcons() {
        val home = home()
        val tab = dynamics(home)
        assertTrue(home.supportFragmentManager.findFragmentByTag("EntertainmentTabFragment")!!.isHidden)
        assertEquals(View.GONE, home.findViewById<View>(R.id.home_loading_view).visibility)
        val titleBar = tab.getTitleBar()!!
        assertEquals("动态", titleBar.findViewById<TextView>(R.id.title_bar_title).text.toString())
        val list = tab.view!!.findViewById<android.support.v7.widget.RecyclerView>(R.id.recyclerview)
        assertEquals(21, list.adapter!!.itemCount)
        assertEquals("test0", rowTexts(list).first())
        assertEquals(null, tab.view!!.findViewById<View>(R.id.shareQQ))

        val swipe = tab.getSwipeRefreshLayout()!!
        val now = SystemClock.uptimeMillis()
        MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100f, 10f, 0).sendTo(swipe)
        MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 100f, 60f, 0).sendTo(swipe)
        MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 100f, 1500f, 0).sendTo(swipe)
        MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 100f, 1500f, 0).sendTo(swipe)
        assertTrue(swipe.isRefreshing)
        // the layout calls its listener when its spinner's animation ends, which Robolectric does not draw
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe)
                as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertFalse(swipe.isRefreshing)

        titleBar.findViewById<View>(R.id.title_bar_menu).performClick()
        assertEquals("点击右边title bar icon", ShadowToast.getTextOfLatestToast())
        titleBar.findViewById<View>(R.id.title_bar_left).performClick()
        assertEquals("点击左边title bar icon", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(home).nextStartedActivity)
    }

    companion object {
        const val ITEMS = """[{"type": 1, "title": "VIP专区2", "subTitle": "礼包", "url": "https://vip.example/"},
                              {"type": 2, "title": "游戏圈子", "subTitle": "来聊聊"}]"""
    }
}
