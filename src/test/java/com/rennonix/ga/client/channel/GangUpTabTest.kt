package com.rennonix.ga.client.channel

import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.provider.Settings
import android.support.design.widget.TabLayout
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import backend.Backend
import com.rennonix.ga.AppTest
import com.rennonix.ga.R
import com.rennonix.ga.client.channel.home.GangUpTabFragment
import com.rennonix.ga.client.floatwindow.sdk.compatibility.FloatWinSettings
import com.rennonix.ga.client.guildhall.viewmodel.GameRoomDataUpdateViewModel
import com.rennonix.ga.client.guildhall.viewmodel.GuildHallDateUpdateViewModel
import com.rennonix.ga.client.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.ManagerProxy

class GangUpTabTest : AppTest() {

    @Before
    fun seedGangUp() {
        Backend.load("""{"users": [{"uid": 10001, "account": "tt10001", "phone": "1", "password": "p", "nickname": "A"},
                                   {"uid": 10003, "account": "tt10003", "phone": "3", "password": "p", "nickname": "C"}],
            "guilds": [{"guildId": 100, "name": "星光公会", "members": [{"uid": 10001, "role": 1}, {"uid": 10002, "role": 3}]}],
            "channels": [{"channelId": 5001, "name": "王者车队", "channelType": 1, "ownerUid": 10001}]}""")
    }

    private fun home(account: String): HomeActivity {
        login(account)
        return launch(HomeActivity::class.java)
    }

    /** Taps the bottom bar's gang-up tab; the tab it shows. */
    private fun gangUp(home: HomeActivity): GangUpTabFragment {
        home.findViewById<View>(R.id.home_tab_gang_up).performClick()
        idle()
        return home.supportFragmentManager.findFragmentByTag("GangUpTabFragment") as GangUpTabFragment
    }

    private fun bar(tab: GangUpTabFragment): List<View> = tab.getTitleBar()!!.getToolbar().let { (0 until it.childCount).map(it::getChildAt) }

    private fun leftIcon(tab: GangUpTabFragment) = bar(tab).filterIsInstance<ImageView>()[0]

    private fun rightIcon(tab: GangUpTabFragment) = bar(tab).filterIsInstance<ImageView>()[1]

    private fun tabs(tab: GangUpTabFragment) = bar(tab).filterIsInstance<TabLayout>().single()

    private fun shows(icon: ImageView, drawable: Int) = assertEquals(drawable, shadowOf(icon.drawable).createdFromResId)

    private fun entertainment(home: HomeActivity) = home.supportFragmentManager.findFragmentByTag("EntertainmentTabFragment")!!

    // J-D-15: the bottom bar switches the home tabs; the right icon of the game-room page joins my channel
    @Test
    fun theGangUpTabComesInAndItsRightIconJoinsMyChannel() {
        val home = home("tt10001")
        val tab = gangUp(home)
        assertTrue(home.findViewById<View>(R.id.gang_up_view_pager).isShown)
        assertTrue(entertainment(home).isHidden)
        assertEquals(View.GONE, home.findViewById<View>(R.id.home_loading_view).visibility)
        assertEquals(listOf("开黑房间", "公会大厅"), (0..1).map { tabs(tab).getTabAt(it)!!.text.toString() })
        shows(rightIcon(tab), R.drawable.mine_game_add)

        waitUntil { ManagerProxy.getUserChannelManager().myChannel != null }
        rightIcon(tab).performClick()
        assertEquals(5001, ManagerProxy.getChannelManager().currentChannelId)

        home.findViewById<View>(R.id.home_tab_entertainment).performClick()
        idle()
        assertTrue(tab.isHidden)
        assertTrue(home.findViewById<View>(R.id.entertainment_pager).isShown)
        assertEquals(listOf("exposure", "quit"), records("pageReports").filter { it["pageName"].asString == "GangUpTabFragment" }
                .map { it["event"].asString })
    }

    // J-D-15: without a channel of my own the right icon only says it is being made
    @Test
    fun withoutAChannelOfMyOwnTheRightIconOnlyToasts() {
        val tab = gangUp(home("tt10003"))
        rightIcon(tab).performClick()
        Thread.sleep(100)
        idle()
        rightIcon(tab).performClick()
        assertEquals("你的个人房间正在创建中，请稍后再试", ShadowToast.getTextOfLatestToast())
        assertEquals(0, ManagerProxy.getChannelManager().currentChannelId)
    }

    // J-D-15: the left icon turns the float window on, then opens its settings
    @Test
    fun theLeftIconTurnsTheFloatWindowOnThenOpensItsSettings() {
        val home = home("tt10001")
        val tab = gangUp(home)
        shows(leftIcon(tab), R.drawable.home_tab_menu_float_window_close)

        leftIcon(tab).performClick()
        assertEquals("悬浮窗已开启", ShadowToast.getTextOfLatestToast())
        assertTrue(FloatWinSettings.getInstance().isFloatWindowEnabled)
        shows(leftIcon(tab), R.drawable.home_tab_menu_float_window_open)
        assertNull(shadowOf(home).nextStartedActivity)

        leftIcon(tab).performClick()
        val settings = shadowOf(home).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.action)
        assertEquals("package:" + app.packageName, settings.dataString)
        assertEquals(1, ShadowToast.shownToastCount())
    }

    // J-D-15: on the guild-hall page the guild owner's right icon opens the guide page
    @Test
    fun onTheGuildHallTheOwnersRightIconOpensTheGuide() {
        val home = home("tt10001")
        val tab = gangUp(home)
        tabs(tab).getTabAt(1)!!.select()
        idle()
        shows(rightIcon(tab), R.drawable.ic_help_open)
        assertTrue(home.findViewById<TextView>(R.id.guild_hall_info).text.startsWith("星光公会"))

        rightIcon(tab).performClick()
        val page = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("https://app.vendor.example/marketing/classs/index.html?pageId=7147", page.dataString)
    }

    // J-D-15: without a guild the right icon is for making one, which has no screen here
    @Test
    fun withoutAGuildTheRightIconIsForMakingOne() {
        val home = home("tt10003")
        val tab = gangUp(home)
        tabs(tab).getTabAt(1)!!.select()
        idle()
        shows(rightIcon(tab), R.drawable.ic_add_btn)
        assertEquals("你还没有加入公会", home.findViewById<TextView>(R.id.guild_hall_info).text.toString())

        rightIcon(tab).performClick()
        assertEquals("暂不支持在这里创建公会", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(home).nextStartedActivity)
    }

    // J-D-15: the server's switch turns the guild-hall tab off
    @Test
    fun theServersSwitchTurnsTheGuildHallTabOff() {
        val tab = gangUp(home("tt10001"))
        assertTrue((tabs(tab).getChildAt(0) as ViewGroup).getChildAt(1).isEnabled)
        Backend.load("""{"users": [{"uid": 10003, "account": "tt10003", "phone": "3", "password": "p", "nickname": "C"}],
            "svrConfig": {"controlConfig": {"guild_hall": "0"}}}""")
        val off = gangUp(home("tt10003"))
        assertFalse((tabs(off).getChildAt(0) as ViewGroup).getChildAt(1).isEnabled)
    }

    // J-C-19: resuming and pausing, hiding and showing the tab reach the shown page's data-update view model
    @Test
    fun theTabTellsTheShownPageToRefreshAndToHoldItsContent() {
        login("tt10001")
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        try {
            val home = controller.get()
            idle()
            val tab = gangUp(home)
            val gameRoom = ViewModelProviders.of(home).get(GameRoomDataUpdateViewModel::class.java)
            assertEquals(true, gameRoom.getDataRefreshLiveData().value)

            home.findViewById<View>(R.id.home_tab_entertainment).performClick()
            idle()
            assertEquals(true, gameRoom.contentUpdateLiveData.value)
            assertFalse(entertainment(home).isHidden)
            home.findViewById<View>(R.id.home_tab_gang_up).performClick()
            idle()
            assertEquals(false, gameRoom.contentUpdateLiveData.value)
            controller.pause()
            assertEquals(false, gameRoom.dataRefreshLiveData.value)
            controller.resume()

            tabs(tab).getTabAt(1)!!.select()
            idle()
            val guildHall = ViewModelProviders.of(home).get(GuildHallDateUpdateViewModel::class.java)
            home.findViewById<View>(R.id.home_tab_entertainment).performClick()
            idle()
            assertEquals(true, guildHall.getContentUpdateLiveData().value)
            assertEquals(false, gameRoom.contentUpdateLiveData.value)
            // shown again, the guild hall loads the guild again
            Backend.update { Backend.list("guilds")[0].asJsonObject.addProperty("name", "新星公会") }
            home.findViewById<View>(R.id.home_tab_gang_up).performClick()
            idle()
            assertTrue(home.findViewById<TextView>(R.id.guild_hall_info).text.startsWith("新星公会"))
        } finally {
            controller.pause().stop().destroy()
        }
    }
}
