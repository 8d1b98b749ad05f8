package com.rennonix.ga.client.gameroom

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import backend.Backend
import com.google.gson.JsonParser
import com.rennonix.ga.AppTest
import com.rennonix.ga.R
import com.rennonix.ga.client.guild.recommend.GuildRecommendDialogFragment
import com.rennonix.ga.client.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.ManagerProxy

class GameRoomTest : AppTest() {

    @Before
    fun seedRooms() {
        Backend.load("""{"users": [{"uid": 1, "account": "tt1", "phone": "1", "password": "p", "nickname": "A"},
                {"uid": 2, "account": "tt2", "phone": "2", "password": "p", "nickname": "B"}],
            "channelTags": [{"tagId": 1, "name": "开黑", "group": 0}, {"tagId": 2, "name": "唱歌", "group": 1}],
            "channelCards": [12, 13],
            "channels": [{"channelId": 11, "name": "A的房间", "channelType": 1, "tag": "开黑", "ownerUid": 1},
                {"channelId": 12, "name": "王者", "tag": "开黑"}, {"channelId": 13, "name": "K歌", "tag": "唱歌"},
                {"channelId": 14, "name": "公会大厅", "channelType": 3}],
            "guilds": [{"guildId": 100, "name": "星光", "channelId": 14, "members": [{"uid": 1, "role": 1}]}]}""")
    }

    /** The game-room page, the gang-up tab's first page, as [account] sees it after login. */
    private fun gameRooms(account: String): GameRoomFragment {
        login(account)
        val home = launch(HomeActivity::class.java)
        home.findViewById<View>(R.id.home_tab_gang_up).performClick()
        idle()
        val page = home.supportFragmentManager.findFragmentByTag("GangUpTabFragment")!!.childFragmentManager.fragments
                .filterIsInstance<GameRoomFragment>().single()
        waitUntil { rows(page).size > 3 && page.view!!.findViewById<View>(R.id.v_progress).visibility != View.VISIBLE }
        return page
    }

    private fun list(page: GameRoomFragment) = page.view!!.findViewById<RecyclerView>(R.id.recycler_view)

    private fun rows(page: GameRoomFragment) = rowTexts(list(page))

    private fun row(page: GameRoomFragment, text: String): TextView {
        rows(page)
        val list = list(page)
        return (0 until list.childCount).map { list.getChildAt(it) as TextView }.first { it.text.toString() == text }
    }

    // J-D-16: my room, quick match, my guild's room, the channel cards and the game rooms; each enters its channel
    @Test
    fun thePageListsItsRowsAndEachEntersItsChannel() {
        val page = gameRooms("tt1")
        assertEquals(listOf("我的房间", "快速匹配", "公会房间：公会大厅", "王者   K歌", "A的房间  开黑", "王者  开黑"), rows(page))

        row(page, "我的房间").performClick()
        assertEquals(11, ManagerProxy.getChannelManager().currentChannelId)
        row(page, "公会房间：公会大厅").performClick()
        assertEquals(14, ManagerProxy.getChannelManager().currentChannelId)
        val cards = row(page, "王者   K歌")
        (cards.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java)[1].onClick(cards) }
        assertEquals(13, ManagerProxy.getChannelManager().currentChannelId)
        row(page, "王者  开黑").performClick()
        assertEquals(12, ManagerProxy.getChannelManager().currentChannelId)
    }

    // J-D-16: in no guild, with no room of my own and quick match switched off, no game room
    @Test
    fun withoutAGuildTheRowOffersTheRecommendedGuilds() {
        Backend.update { data ->
            data.add("svrConfig", JsonParser.parseString("""{"controlConfig": {"quick_match": "0"}}"""))
            Backend.list("channels").removeAll { it.asJsonObject["tag"]?.asString == "开黑" }
        }
        val page = gameRooms("tt2")
        assertEquals(listOf("我的房间", "你还没有公会，去看看推荐的公会", "K歌", "暂时没有开黑房间"), rows(page))

        row(page, "我的房间").performClick()
        assertEquals("你的个人房间正在创建中，请稍后再试", ShadowToast.getTextOfLatestToast())
        row(page, "你还没有公会，去看看推荐的公会").performClick()
        idle()
        assertTrue(page.fragmentManager!!.fragments.any { it is GuildRecommendDialogFragment })
    }

    // J-D-16: ten rooms a page, the "more" row loads the next; pulling down loads the page again
    @Test
    fun moreRoomsComePageByPageAndAPullReloads() {
        Backend.update { Backend.list("channels").apply { (1..11).forEach { add(JsonParser.parseString("""{"channelId": ${100 + it}, "name": "房$it", "tag": "开黑"}""")) } } }
        val page = gameRooms("tt1")
        assertEquals(10, rows(page).count { it.endsWith("开黑") })
        assertEquals("更多房间", rows(page).last())

        row(page, "更多房间").performClick()
        waitUntil { rows(page).count { it.endsWith("开黑") } == 13 }
        assertEquals("房11  开黑", rows(page).last())

        Backend.update { Backend.list("channels")[1].asJsonObject.addProperty("name", "王者荣耀") }
        val swipe = page.view!!.findViewById<SwipeRefreshLayout>(R.id.swiperefresh)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitUntil { rows(page).contains("王者荣耀  开黑") }
        assertEquals(10, rows(page).count { it.endsWith("开黑") })
        assertEquals("更多房间", rows(page).last())
    }

    // J-D-16: pulling down reloads my guild's room at once
    @Test
    fun aPullReloadsMyGuildsRoom() {
        val page = gameRooms("tt1")
        Backend.update { Backend.list("channels")[3].asJsonObject.addProperty("name", "星光大厅") }
        val swipe = page.view!!.findViewById<SwipeRefreshLayout>(R.id.swiperefresh)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitUntil { rows(page).contains("公会房间：星光大厅") }
    }

    // J-D-16, J-C-18: a guild that was dismissed is told once, in a dialog; closing it forgets the notice
    @Test
    fun aDismissedGuildIsToldOnce() {
        Backend.update { Backend.list("guildNotices").add(JsonParser.parseString("""{"uid": 2, "kind": "dismissed"}""")) }
        gameRooms("tt2")
        assertEquals("你所在的公会已解散", alertMessage())

        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        idle()
        assertTrue(records("guildNotices").isEmpty())
    }
}
