package com.rennonix.ga.client.chatting

import android.content.Intent
import android.view.View
import android.widget.TextView
import backend.Backend
import com.rennonix.ga.AppTest
import com.rennonix.ga.R
import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.client.home.GuildPrefixRemindDialog
import com.rennonix.ga.service.guild.IGuildEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class ChattingTest : AppTest() {

    @Before
    fun seedChats() {
        Backend.load("""{"users": [{"uid": 1, "account": "tt1", "phone": "1", "password": "p", "nickname": "A"},
                                   {"uid": 2, "account": "tt2", "phone": "2", "password": "p", "nickname": "B"},
                                   {"uid": 3, "account": "tt3", "phone": "3", "password": "p", "nickname": "C", "guildPrefixUsed": true}],
            "guilds": [{"guildId": 100, "name": "星光", "account": "guild100", "prefix": "星",
                "members": [{"uid": 1, "role": 1}, {"uid": 2, "role": 3}, {"uid": 3, "role": 3, "admin": true}],
                "groups": [{"groupId": 1, "account": "group1", "name": "开黑群", "memberUids": [1, 2]}]}],
            "officialAccounts": [{"account": "tthelper", "name": "TT小助手", "special": true}],
            "contacts": [{"uid": 1, "contactUid": 2, "remark": "老B"}],
            "sensitiveWords": ["外挂"]}""")
    }

    private fun chat(account: String, nick: String? = null): ChattingActivity =
            launch(ChattingActivity::class.java, Intent(app, ChattingActivity::class.java).putExtra("account", account).putExtra("target_nick", nick))

    private fun ChattingActivity.title() = findViewById<TextView>(R.id.chatting_title_text).text.toString()

    private fun ChattingActivity.visibility(id: Int) = findViewById<View>(id).visibility

    private fun ChattingActivity.prefixReminderShown() = supportFragmentManager.fragments.any { it is GuildPrefixRemindDialog }

    private fun ChattingActivity.send(text: String) {
        findViewById<View>(R.id.chatting_title_broadcast).performClick()
        findViewById<TextView>(R.id.pushpin_input).text = text
        findViewById<View>(R.id.pushpin_send).performClick()
        idle()
    }

    // J-E-9
    @Test
    fun aGroupChatShowsTheGroupNameItsIconAndTheBroadcastButtonForTheChairman() {
        login("tt1")
        val screen = chat("group1")
        assertEquals("开黑群", screen.title())
        assertEquals(View.VISIBLE, screen.visibility(R.id.chatting_title_type_icon))
        assertEquals(View.VISIBLE, screen.visibility(R.id.chatting_title_broadcast))
        assertEquals(View.INVISIBLE, screen.visibility(R.id.chatting_title_lock))
        assertEquals(View.GONE, screen.visibility(R.id.chatting_title_special_icon))
    }

    @Test
    fun onlyTheChairmanViceChairmenAndAdminsSeeTheBroadcastButton() {
        login("tt2")
        val member = chat("guild100")
        assertEquals("星光", member.title())
        assertEquals(View.GONE, member.visibility(R.id.chatting_title_broadcast))
        assertEquals(View.GONE, member.visibility(R.id.chatting_title_lock))
        login("tt3")
        assertEquals(View.VISIBLE, chat("guild100").visibility(R.id.chatting_title_broadcast))
        login("tt1")
        assertEquals(View.GONE, chat("tt2").visibility(R.id.chatting_title_broadcast))
    }

    @Test
    fun aMemberMadeAdminSeesTheBroadcastButtonAtOnce() {
        login("tt2")
        val screen = chat("guild100")
        Backend.update { Backend.list("guilds")[0].asJsonObject["members"].asJsonArray[1].asJsonObject.addProperty("admin", true) }
        EventCenter.notifyClients(IGuildEvent.GuildAdminsChangeEvent::class.java, "onGuildAdminsChange", 100L)
        assertEquals(View.VISIBLE, screen.visibility(R.id.chatting_title_broadcast))
    }

    // J-E-9: a contact's chat is named by its remark, as the sessions list names it
    @Test
    fun aUserAnOfficialAccountAndAnUnknownChatAreNamedAndMarked() {
        login("tt1")
        val user = chat("tt2")
        assertEquals("老B", user.title())
        assertEquals(View.VISIBLE, user.visibility(R.id.chatting_title_type_icon))
        val official = chat("tthelper")
        assertEquals("TT小助手", official.title())
        assertEquals(View.VISIBLE, official.visibility(R.id.chatting_title_special_icon))
        assertEquals(View.INVISIBLE, official.visibility(R.id.chatting_title_type_icon))
        assertEquals("路人", chat("tt9", "路人").title())
        assertEquals("聊天", chat("tt9").title())
    }

    @Test
    fun theHeaderLeavesTheChat() {
        login("tt1")
        val screen = chat("group1")
        screen.findViewById<View>(R.id.chatting_title_header).performClick()
        assertTrue(screen.isFinishing)
    }

    // J-E-10
    @Test
    fun theGuildTitleReminderShowsOnce() {
        login("tt2")
        val first = chat("guild100")
        assertTrue(first.prefixReminderShown())
        assertEquals("你的公会有了称号「星」，可以戴在昵称前啦", alertMessage())
        assertFalse(chat("group1").prefixReminderShown())
    }

    @Test
    fun noReminderForATitleInUseOrAGuildWithoutOne() {
        login("tt3")
        assertFalse(chat("guild100").prefixReminderShown())
        login("tt1")
        Backend.update { Backend.list("guilds")[0].asJsonObject.addProperty("prefix", "") }
        assertFalse(chat("guild100").prefixReminderShown())
    }

    @Test
    fun leavingTheGuildLetsTheReminderShowAgain() {
        login("tt2")
        assertTrue(chat("guild100").prefixReminderShown())
        val members = Backend.update { Backend.list("guilds")[0].asJsonObject["members"].asJsonArray }
        val me = Backend.update { members.remove(1) }
        assertFalse(chat("tt1").prefixReminderShown())
        Backend.update { members.add(me) }
        assertTrue(chat("guild100").prefixReminderShown())
    }

    // J-E-8
    @Test
    fun aPushpinBroadcastIsSentToTheGuild() {
        login("tt1")
        val screen = chat("guild100")
        assertEquals(View.GONE, screen.visibility(R.id.chatting_pushpin))
        screen.send("  今晚开黑，不用外挂 ")
        waitUntil { records("pushpins").isNotEmpty() }
        val pushpin = records("pushpins").single()
        assertEquals(100, pushpin["guildId"].asInt)
        assertEquals(1, pushpin["uid"].asInt)
        assertEquals("今晚开黑，不用**", pushpin["text"].asString)
        assertEquals("", screen.findViewById<TextView>(R.id.pushpin_input).text.toString())
        assertEquals("广播已发送", ShadowToast.getTextOfLatestToast())
        assertEquals("输入要广播给全体公会成员的内容", screen.findViewById<TextView>(R.id.pushpin_input).hint.toString())
    }

    @Test
    fun aBroadcastFromAGroupGoesToItsGuild() {
        login("tt1")
        val screen = chat("group1")
        assertEquals("输入要广播的内容", screen.findViewById<TextView>(R.id.pushpin_input).hint.toString())
        screen.send("集合")
        waitUntil { records("pushpins").isNotEmpty() }
        assertEquals(100, records("pushpins").single()["guildId"].asInt)
    }

    @Test
    fun anEmptyBroadcastSendsNothing() {
        login("tt1")
        val screen = chat("guild100")
        screen.send("   ")
        Thread.sleep(200)
        idle()
        assertTrue(records("pushpins").isEmpty())
        assertEquals("   ", screen.findViewById<TextView>(R.id.pushpin_input).text.toString())
    }

    @Test
    fun aChairmanNoLongerInChargeIsRefused() {
        login("tt1")
        val screen = chat("guild100")
        Backend.update { Backend.list("guilds")[0].asJsonObject["members"].asJsonArray[0].asJsonObject.addProperty("role", 3) }
        screen.send("还能发吗")
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("没有权限", ShadowToast.getTextOfLatestToast())
        assertTrue(records("pushpins").isEmpty())
    }

    @Test
    fun theBarClosesAndTheSendButtonWaitsForText() {
        login("tt1")
        val screen = chat("guild100")
        screen.findViewById<View>(R.id.chatting_title_broadcast).performClick()
        assertEquals(View.VISIBLE, screen.visibility(R.id.chatting_pushpin))
        assertFalse(screen.findViewById<View>(R.id.pushpin_send).isEnabled)
        screen.findViewById<TextView>(R.id.pushpin_input).text = "x"
        assertTrue(screen.findViewById<View>(R.id.pushpin_send).isEnabled)
        screen.findViewById<View>(R.id.pushpin_close).performClick()
        assertEquals(View.GONE, screen.visibility(R.id.chatting_pushpin))
        assertNull(ShadowToast.getTextOfLatestToast())
    }
}
