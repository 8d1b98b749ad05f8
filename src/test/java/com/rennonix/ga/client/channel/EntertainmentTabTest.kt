package com.rennonix.ga.client.channel

import android.arch.lifecycle.ViewModelProviders
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.widget.TextView
import backend.Backend
import com.google.gson.JsonParser
import com.rennonix.ga.AppTest
import com.rennonix.ga.R
import com.rennonix.ga.client.channel.entertainment.viewmodel.EntertainmentDataUpdateViewModel
import com.rennonix.ga.client.channel.entertainment.viewmodel.EntertainmentFutureViewModel
import com.rennonix.ga.client.channel.home.EntertainmentTabFragment
import com.rennonix.ga.client.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import unnamed.ManagerProxy

class EntertainmentTabTest : AppTest() {

    @Before
    fun seedHome() {
        Backend.load("""{"users": [{"uid": 1, "account": "tt1", "phone": "1", "password": "p", "nickname": "A"},
                                   {"uid": 2, "account": "tt2", "phone": "2", "password": "p", "nickname": "B"}],
            "guilds": [{"guildId": 100, "name": "G", "members": [{"uid": 1, "role": 1}]}],
            "channels": [{"channelId": 5001, "name": "我的房", "channelType": 1, "ownerUid": 1}],
            "liveRooms": [{"guildId": 100, "uid": 2, "title": "歌房", "audience": 3, "living": true}],
            "follows": [{"uid": 1, "followUid": 2}]}""")
    }

    private fun home(account: String): HomeActivity {
        login(account)
        return launch(HomeActivity::class.java)
    }

    private fun tab(home: HomeActivity) = home.supportFragmentManager.fragments.first { it is EntertainmentTabFragment } as EntertainmentTabFragment

    // J-D-14, J-C-17
    @Test
    fun theTabShowsItsPagesAndItsMenuJoinsMyChannel() {
        val home = home("tt1")
        val pager = home.findViewById<ViewPager>(R.id.entertainment_pager)
        waitUntil { rowTexts(pager.getChildAt(0) as android.view.ViewGroup) == listOf("歌房（3人在听）") }
        val bar = tab(home).getTitleBar()!!
        val tabs = (0 until bar.childCount).map(bar::getChildAt).first { it is TabLayout } as TabLayout
        waitUntil { tabs.getTabAt(1)!!.text == "我的·直播中" }
        assertEquals("娱乐城", tabs.getTabAt(0)!!.text) // the server's config came after start, before the tab was built
        waitUntil { ManagerProxy.getUserChannelManager().myChannel != null }
        home.findViewById<TextView>(R.id.title_bar_menu).performClick()
        assertEquals(5001, ManagerProxy.getChannelManager().currentChannelId)

        ManagerProxy.getChannelManager().currentChannelId = 0
        tabs.getTabAt(1)!!.select()
        idle()
        home.findViewById<TextView>(R.id.title_bar_menu).performClick()
        assertEquals(0, ManagerProxy.getChannelManager().currentChannelId)
    }

    // J-D-14: without a channel of my own, the menu keeps saying so
    @Test
    fun withoutAChannelOfMyOwnTheMenuOnlyToasts() {
        val home = home("tt2")
        home.findViewById<TextView>(R.id.title_bar_menu).performClick()
        Thread.sleep(100)
        idle()
        home.findViewById<TextView>(R.id.title_bar_menu).performClick()
        assertEquals("你的个人房间正在创建中，请稍后再试", ShadowToast.getTextOfLatestToast())
        assertEquals(0, ManagerProxy.getChannelManager().currentChannelId)
    }

    // J-D-14: hiding and showing the tab; shown again, its pages load the live rooms and the collected channels again
    @Test
    fun hidingAndShowingTheTabReachTheActivitysViewModels() {
        val home = home("tt1")
        val tab = tab(home)
        home.supportFragmentManager.beginTransaction().hide(tab).commitNow()
        val future = ViewModelProviders.of(home).get(EntertainmentFutureViewModel::class.java).futureChanged
        assertEquals(true, future.value)
        Backend.update {
            Backend.list("liveRooms").add(JsonParser.parseString("""{"guildId": 100, "uid": 3, "title": "新房", "audience": 1, "living": true}"""))
            Backend.list("collectedChannels").add(JsonParser.parseString("""{"uid": 1, "channelId": 5001}"""))
        }
        home.supportFragmentManager.beginTransaction().show(tab).commitNow()
        assertEquals(false, future.value)
        assertEquals(true, ViewModelProviders.of(home).get(EntertainmentDataUpdateViewModel::class.java).dataUpdated.value)
        waitUntil { "新房（1人在听）" in rowTexts(home.findViewById<ViewPager>(R.id.entertainment_pager).getChildAt(0) as android.view.ViewGroup) }
        waitUntil { rowTexts(home.findViewById(R.id.collected_channel_list)) == listOf("我的房") }
    }
}
