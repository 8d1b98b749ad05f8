package com.rennonix.ga.client.message

import android.content.DialogInterface
import android.support.design.widget.TabLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import backend.Backend
import com.rennonix.ga.AppTest
import com.rennonix.ga.R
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

class MessageTabTest : AppTest() {

    @Before
    fun seedMessages() {
        Backend.load("""{"users": [{"uid": 1, "account": "tt1", "phone": "1", "password": "p", "nickname": "Me"},
                                   {"uid": 2, "account": "tt2", "phone": "2", "password": "p", "nickname": "Xiao"},
                                   {"uid": 3, "account": "tt3", "phone": "3", "password": "p", "nickname": "Lu"},
                                   {"uid": 4, "account": "tt4", "phone": "4", "password": "p", "nickname": "Bob"}],
            "contacts": [{"uid": 1, "contactUid": 2, "remark": ""}, {"uid": 1, "contactUid": 3, "remark": "Amy"},
                         {"uid": 1, "contactUid": 4, "remark": ""}, {"uid": 2, "contactUid": 1, "remark": ""}],
            "contactNotices": [{"uid": 1, "fromUid": 4, "read": false}],
            "sessions": [{"uid": 1, "account": "tt2", "lastMessage": "hi", "time": 200, "unread": 2},
                         {"uid": 1, "account": "tt3", "lastMessage": "ok", "time": 100, "unread": 0},
                         {"uid": 1, "account": "group1", "name": "Team", "lastMessage": "go", "time": 300, "unread": 5},
                         {"uid": 2, "account": "tt1", "lastMessage": "yo", "time": 100, "unread": 1}]}""")
    }

    private lateinit var home: HomeActivity

    /** Logs in, opens the home screen and taps the bottom bar's messages tab; the tab it shows, its sessions loaded. */
    private fun messages(account: String = "tt1"): MessageMainFragment {
        login(account)
        home = launch(HomeActivity::class.java)
        home.findViewById<View>(R.id.home_tab_message).performClick()
        idle()
        val tab = home.supportFragmentManager.findFragmentByTag("MessageMainFragment") as MessageMainFragment
        waitUntil { sessions(tab).isNotEmpty() || records("sessions").none { it["uid"].asInt == 1 } }
        return tab
    }

    private fun sessionList(tab: MessageMainFragment) = tab.view!!.findViewById<RecyclerView>(R.id.msg_session_list)

    private fun sessions(tab: MessageMainFragment) = rowTexts(sessionList(tab))

    private fun tabTitles(tab: MessageMainFragment): List<String> {
        val bar = tab.getTitleBar()!!
        val tabs = (0 until bar.childCount).map(bar::getChildAt).filterIsInstance<TabLayout>().single()
        return (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
    }

    private fun barView(tab: MessageMainFragment, id: Int) = tab.getTitleBar()!!.findViewById<View>(id)

    private fun contactList(tab: MessageMainFragment) = tab.view!!.findViewById<ListView>(R.id.contact_list)

    /** The texts the contact list shows: header, contacts, footers. */
    private fun contactRows(tab: MessageMainFragment): List<String> {
        val list = contactList(tab)
        idle()
        list.measure(0, 0)
        list.layout(0, 0, 1000, 100000)
        return (0 until list.childCount).map { list.getChildAt(it) }.flatMap { row ->
            if (row is TextView) listOf(row) else (row as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty()
        }.filterIsInstance<TextView>().filter { it.visibility == View.VISIBLE && it.text.isNotEmpty() }.map { it.text.toString() }
    }

    private fun popupRow(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id)

    // J-E-21: the messages tab comes into the home screen: its sessions (newest first, unread counts), the contacts
    // page beside them, and a session tapped opens its chat
    @Test
    fun theMessagesTabShowsTheSessionsAndASessionOpensItsChat() {
        val tab = messages()
        assertTrue(tab.view!!.isShown)
        assertEquals(View.GONE, home.findViewById<View>(R.id.home_loading_view).visibility)
        assertEquals(listOf("消息", "联系人 ●"), tabTitles(tab))
        assertEquals(listOf("Team: go (5)", "Xiao: hi (2)", "Amy: ok"), sessions(tab))

        sessionList(tab).getChildAt(1).performClick()
        val chat = shadowOf(home).nextStartedActivity
        assertEquals("com.rennonix.ga.client.chatting.ChattingActivity", chat.component!!.className)
        assertEquals("tt2", chat.getStringExtra("account"))
    }

    // J-E-21: the "+" menu drops a temporary group, the contacts and adding a friend; the search icon is not made yet
    @Test
    fun thePlusMenuOpensTheTempGroupTheContactsAndAddFriend() {
        val tab = messages()
        val plus = barView(tab, R.id.title_bar_tabs_menu) as TextView
        assertEquals("+", plus.text.toString())

        plus.performClick()
        assertEquals("发起群聊", (popupRow(R.id.title_bar_popup_item_1) as TextView).text.toString())
        popupRow(R.id.title_bar_popup_item_1).performClick()
        val tempGroup = shadowOf(home).nextStartedActivity
        assertEquals("com.rennonix.ga.client.chatting.StartNewChatActivity", tempGroup.component!!.className)
        assertTrue(tempGroup.getBooleanExtra("com.rennonix.ga.client.contact.arg.selectMulti", false))

        plus.performClick()
        popupRow(R.id.title_bar_popup_item_2).performClick()
        val contacts = shadowOf(home).nextStartedActivity
        assertEquals("com.rennonix.ga.client.chatting.StartNewChatActivity", contacts.component!!.className)
        assertFalse(contacts.hasExtra("com.rennonix.ga.client.contact.arg.selectMulti"))

        plus.performClick()
        popupRow(R.id.title_bar_popup_item_3).performClick()
        assertEquals("com.rennonix.ga.client.contact.ContactLocalSearchActivity", shadowOf(home).nextStartedActivity.component!!.className)

        barView(tab, R.id.title_bar_icon_button).performClick()
        assertEquals("该功能正在开发中", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(home).nextStartedActivity)
    }

    // J-E-21: the contacts red point shows while a new-contact notice is unread, and goes once the header's entry reads it
    @Test
    fun theContactsRedPointGoesOnceTheNewFriendsAreRead() {
        val tab = messages()
        (tab.getTitleBar()!!.let { bar -> (0 until bar.childCount).map(bar::getChildAt).filterIsInstance<TabLayout>().single() }).getTabAt(1)!!.select()
        idle()
        assertEquals(listOf("消息", "联系人 ●"), tabTitles(tab))
        val newFriends = tab.view!!.findViewById<TextView>(R.id.contact_header_new_friends)
        assertEquals("新的朋友 (1)", newFriends.text.toString())

        newFriends.performClick()
        waitUntil { newFriends.text.toString() == "新的朋友" }
        assertEquals(listOf("消息", "联系人"), tabTitles(tab))
        assertTrue(records("contactNotices").single()["read"].asBoolean)
    }

    // J-E-22: the clear action asks to ignore all unread; confirmed, the unread counts are gone
    @Test
    fun ignoringAllUnreadClearsTheUnreadCounts() {
        val tab = messages()
        val clear = barView(tab, R.id.title_bar_action)
        assertEquals(View.VISIBLE, clear.visibility)

        clear.performClick()
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("所有未读消息将标为已读，确定忽略吗？", alertMessage())
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { sessions(tab) == listOf("Team: go", "Xiao: hi", "Amy: ok") }

        assertEquals(listOf(0, 0, 0, 1), records("sessions").map { it["unread"].asInt })
        assertEquals(View.GONE, clear.visibility)
    }

    // J-E-22: without anything unread there is no clear action
    @Test
    fun withNothingUnreadThereIsNoClearAction() {
        Backend.update { data -> data.getAsJsonArray("sessions").forEach { it.asJsonObject.addProperty("unread", 0) } }
        val tab = messages()
        assertEquals(listOf("Team: go", "Xiao: hi", "Amy: ok"), sessions(tab))
        assertEquals(View.GONE, barView(tab, R.id.title_bar_action).visibility)
    }

    // J-E-21: a user with no sessions sees the empty text
    @Test
    fun withoutSessionsThePageSaysSo() {
        Backend.update { data -> data.getAsJsonArray("sessions").removeAll { it.asJsonObject["uid"].asInt == 1 } }
        val tab = messages()
        waitUntil { tab.view!!.findViewById<View>(R.id.msg_session_empty).visibility == View.VISIBLE }
        assertEquals(emptyList<String>(), sessions(tab))
    }

    // J-E-12: the contacts page lists the contacts by name; a contact tapped opens its chat
    @Test
    fun theContactListIsSortedAndAContactOpensItsChat() {
        val tab = messages()
        waitUntil { contactRows(tab).size > 2 }
        assertEquals(listOf("新的朋友 (1)", "Amy", "Bob", "Xiao", "添加更多好友"), contactRows(tab))

        val list = contactList(tab)
        list.performItemClick(list.getChildAt(2), 2, 0)
        val chat = shadowOf(home).nextStartedActivity
        assertEquals("com.rennonix.ga.client.chatting.ChattingActivity", chat.component!!.className)
        assertEquals("tt4", chat.getStringExtra("account"))
    }

    // J-E-12: a keyword shows the contacts it finds; one that finds none shows the empty text; cleared, all come back
    @Test
    fun typingAKeywordSearchesTheContacts() {
        val tab = messages()
        waitUntil { contactRows(tab).size > 2 }
        val search = tab.view!!.findViewById<EditText>(R.id.contact_search_edit)

        search.setText("xi")
        waitUntil { contactRows(tab) == listOf("新的朋友 (1)", "Xiao") }

        search.setText("nobody")
        waitUntil { contactRows(tab) == listOf("新的朋友 (1)", "没有找到相关联系人") }

        search.setText("")
        assertEquals(listOf("新的朋友 (1)", "Amy", "Bob", "Xiao", "添加更多好友"), contactRows(tab))
    }
}
