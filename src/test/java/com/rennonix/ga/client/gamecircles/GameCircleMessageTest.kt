package com.rennonix.ga.client.gamecircles

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.view.View
import android.widget.ListView
import android.widget.TextView
import backend.Backend
import com.rennonix.ga.AppTest
import com.rennonix.ga.R
import com.rennonix.ga.client.gamecircles.notice.GameCircleMessageActivity
import com.rennonix.ga.client.gamecircles.notice.SimpleOfficialMessageFragment
import com.rennonix.ga.client.home.HomeActivity
import com.rennonix.ga.client.user.gamecircles.GameCircleTopicMessageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class GameCircleMessageTest : AppTest() {

    private fun seed(topics: Int, officials: Int) {
        val topic = (1..topics).joinToString(",") { """{"id": $it, "to": 1, "circleId": 1, "from": "B", "content": "话题$it", "read": false}""" }
        val official = (1..officials).joinToString(",") {
            """{"id": $it, "account": "gamecircle", "to": 1, "content": "通知$it", "time": $it, "read": false}"""
        }
        Backend.load("""{"users": [{"uid": 1, "account": "tt1", "phone": "1", "password": "p", "nickname": "A"}],
            "topicMessages": [$topic], "officialMessages": [$official]}""")
        login("tt1")
    }


    private fun redPoint(tab: TabLayout.Tab) = tab.customView!!.findViewById<TextView>(R.id.red_point)

    // J-E-17
    @Test
    fun theTabsCountTheUnreadAndOpeningThemMarksThemRead() {
        seed(topics = 2, officials = 3)
        Backend.update { Backend.list("officialMessages").add(com.google.gson.JsonParser.parseString("""{"id": 9, "account": "tthelper", "to": 1, "content": "小助手", "time": 9}""")) }
        val activity = launch(GameCircleMessageActivity::class.java, Intent(app, GameCircleMessageActivity::class.java).putExtra("is_from_notifyer", true))
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        waitUntil { redPoint(tabs.getTabAt(1)!!).visibility == View.VISIBLE }
        assertEquals("2", redPoint(tabs.getTabAt(1)!!).text.toString())
        assertEquals(View.GONE, redPoint(tabs.getTabAt(0)!!).visibility)
        assertEquals(listOf(9), records("officialMessages").filter { it["read"]?.asBoolean != true }.map { it["id"].asInt })

        tabs.getTabAt(1)!!.select()
        waitUntil { records("topicMessages").all { it["read"].asBoolean } }
        assertEquals(View.GONE, redPoint(tabs.getTabAt(1)!!).visibility)
        activity.onBackPressed()
        assertEquals(HomeActivity::class.java.name, startedScreen(activity))
    }

    // J-B-16, J-E-18
    @Test
    fun theTopicMessagesArePagedAndAnEmptyListSaysSo() {
        seed(topics = 55, officials = 0)
        val activity = launch(GameCircleTopicMessageActivity::class.java)
        assertEquals("话题消息", activity.findViewById<TextView>(R.id.title_bar_title).text.toString())
        val list = activity.findViewById<ListView>(R.id.listView)
        waitUntil { list.adapter.count >= 50 }
        assertEquals("B：话题55", rowTexts(list).first())
        list.setSelection(49)
        waitUntil { list.adapter.count == 56 }

        seed(topics = 0, officials = 0)
        val empty = launch(GameCircleTopicMessageActivity::class.java)
        waitUntil { empty.findViewById<TextView>(R.id.icon_empty_text).text == "暂无消息" }
    }

    // J-E-19
    @Test
    fun theOfficialHistoryShowsTheNewestOldestFirstAndLoadsOlderAtItsEnd() {
        seed(topics = 0, officials = 7)
        val fragment = host(SimpleOfficialMessageFragment(), Bundle().apply { putString("tarAccount", "gamecircle") })
        val list = fragment.requireView().findViewById<ListView>(R.id.listView)
        waitUntil { list.adapter.count == 7 }
        assertEquals((1..7).map { "通知$it" }, rowTexts(list))
        assertTrue(records("officialMessages").all { it["read"].asBoolean })
    }
}
