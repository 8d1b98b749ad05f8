package com.rennonix.ga.client.contact

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import backend.Backend
import com.rennonix.ga.AppTest
import com.rennonix.ga.R
import com.rennonix.ga.client.chatting.StartNewChatActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.TTDataListView

class ContactSearchTest : AppTest() {

    @Before
    fun seedContacts() {
        Backend.load("""{"users": [{"uid": 1, "account": "tt1", "phone": "1", "password": "p", "nickname": "A"},
                                   {"uid": 2, "account": "tt2", "phone": "2", "password": "p", "nickname": "Bob"},
                                   {"uid": 3, "account": "tt3", "phone": "3", "password": "p", "nickname": "Carl"},
                                   {"uid": 4, "account": "tt4", "phone": "4", "password": "p", "nickname": "Dan"}],
            "contacts": [{"uid": 1, "contactUid": 2, "remark": ""}, {"uid": 1, "contactUid": 3, "remark": "Boss"},
                         {"uid": 2, "contactUid": 4, "remark": ""}],
            "guilds": [{"guildId": 5, "name": "Stars", "displayId": 77, "members": []}]}""")
        login("tt1")
    }

    private fun openSearch(): Activity = launch(ContactLocalSearchActivity::class.java)

    /** Types [text] into the search bar and waits until the list shows something other than [before]. */
    private fun search(screen: Activity, text: String, before: List<String> = emptyList()): List<String> {
        screen.findViewById<EditText>(R.id.search_bar_input).setText(text)
        var rows = before
        waitUntil { rows = rowTexts(list(screen)); rows != before }
        return rows
    }

    private fun list(screen: Activity) = screen.findViewById<TTDataListView>(R.id.contact_search_recycle)

    private fun row(screen: Activity, text: String): TextView {
        rowTexts(list(screen))
        return (0 until list(screen).childCount).map { list(screen).getChildAt(it) as TextView }.first { it.text.toString() == text }
    }

    /** Taps the link of the number row at [index] (0: user, 1: guild). */
    private fun tapNumberLink(screen: Activity, number: String, index: Int) {
        val rowView = list(screen).getChildAt((0 until list(screen).childCount).first {
            (list(screen).getChildAt(it) as TextView).text.startsWith("搜索TT号：$number")
        }) as TextView
        val spans = (rowView.text as Spanned).getSpans(0, rowView.text.length, ClickableSpan::class.java)
        spans.sortedBy { (rowView.text as Spanned).getSpanStart(it) }[index].onClick(rowView)
    }

    // J-E-13
    @Test
    fun findsMyContactsByNameAndOpensTheChatOfOneTapped() {
        val screen = openSearch()
        assertEquals(listOf("Bob", "Boss"), search(screen, "bo"))

        row(screen, "Boss").performClick()
        val started = shadowOf(screen).nextStartedActivity
        assertEquals("com.rennonix.ga.client.chatting.ChattingActivity", started.component!!.className)
        assertEquals("tt3", started.getStringExtra("account"))
    }

    @Test
    fun aNameThatMatchesNothingShowsItsTipAndClearingEmptiesTheList() {
        val screen = openSearch()
        assertEquals(listOf("没有找到匹配的联系人"), search(screen, "zed"))
        assertEquals(emptyList<String>(), search(screen, "", listOf("没有找到匹配的联系人")))
    }

    @Test
    fun anAllDigitKeywordAddsTheNumberSearchAfterTheContactsFound() {
        val screen = openSearch()
        // "3" is in Carl's account tt3
        assertEquals(listOf("Boss", "搜索TT号：3\n搜索公会号：3"), search(screen, "3"))
        assertEquals(listOf("搜索TT号：4\n搜索公会号：4"), search(screen, "4", listOf("Boss", "搜索TT号：3\n搜索公会号：3")))
        // a keyword with a letter gets no number entry
        assertEquals(listOf("没有找到匹配的联系人"), search(screen, "4a", listOf("搜索TT号：4\n搜索公会号：4")))
    }

    @Test
    fun searchingAUserByNumberListsTheUserFoundWhoseChatOpens() {
        val screen = openSearch()
        search(screen, "4")
        tapNumberLink(screen, "4", 0)
        waitUntil { rowTexts(list(screen)) == listOf("Dan") }

        row(screen, "Dan").performClick()
        assertEquals("tt4", shadowOf(screen).nextStartedActivity.getStringExtra("account"))
    }

    @Test
    fun aNumberOfNoUserOrGuildShowsThatNothingWasFound() {
        val screen = openSearch()
        search(screen, "99")
        tapNumberLink(screen, "99", 0)
        waitUntil { rowTexts(list(screen)) == listOf("没有找到相关结果") }

        search(screen, "98", listOf("没有找到相关结果"))
        tapNumberLink(screen, "98", 1)
        waitUntil { rowTexts(list(screen)) == listOf("没有找到相关结果") }
    }

    @Test
    fun aGuildFoundByItsNumberIsTold() {
        val screen = openSearch()
        search(screen, "77")
        tapNumberLink(screen, "77", 1)
        waitUntil { ShadowToast.getTextOfLatestToast() == "公会：Stars（ID 77）" }
    }

    @Test
    fun theCancelMenuLeavesTheSearch() {
        val screen = openSearch()
        screen.findViewById<View>(R.id.title_bar_menu).performClick()
        assertTrue(screen.isFinishing)
    }

    private fun openNewChat(multi: Boolean): Activity {
        val intent = Intent(app, StartNewChatActivity::class.java).putExtra("com.rennonix.ga.client.contact.arg.selectMulti", multi)
        val screen = launch(StartNewChatActivity::class.java, intent)
        waitUntil { rowTexts(contactList(screen)).isNotEmpty() }
        return screen
    }

    private fun contactList(screen: Activity) = screen.findViewById<ListView>(R.id.select_contact_list)

    private fun tapContact(screen: Activity, position: Int) {
        contactList(screen).performItemClick(contactList(screen).getChildAt(position), position, 0)
        idle()
    }

    private fun confirm(screen: Activity) = screen.findViewById<TextView>(R.id.title_bar_menu)

    // J-E-11
    @Test
    fun picksContactsInMultiModeWithTheirCountOnTheConfirm() {
        val screen = openNewChat(multi = true)
        assertEquals(listOf("Bob", "Boss"), rowTexts(contactList(screen)))
        assertEquals("确定(0)", confirm(screen).text.toString())
        assertFalse(confirm(screen).isEnabled)

        tapContact(screen, 0)
        tapContact(screen, 1)
        assertEquals("确定(2)", confirm(screen).text.toString())
        tapContact(screen, 0)
        assertEquals("确定(1)", confirm(screen).text.toString())
        assertTrue(confirm(screen).isEnabled)
        tapContact(screen, 1)
        assertEquals("确定(0)", confirm(screen).text.toString())
        assertFalse(confirm(screen).isEnabled)

        tapContact(screen, 1)
        confirm(screen).performClick()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertArrayEquals(arrayOf("tt3"), shadowOf(screen).resultIntent.getStringArrayExtra(SelectContactFragment.RESULT_ACCOUNTS))
    }

    @Test
    fun aContactPickedInSingleModeOpensTheChatAndCancelJustLeaves() {
        val screen = openNewChat(multi = false)
        assertEquals("取消", confirm(screen).text.toString())
        tapContact(screen, 0)
        val started = shadowOf(screen).nextStartedActivity
        assertEquals("com.rennonix.ga.client.chatting.ChattingActivity", started.component!!.className)
        assertEquals("tt2", started.getStringExtra("account"))
        assertTrue(screen.isFinishing)

        val other = openNewChat(multi = false)
        confirm(other).performClick()
        assertTrue(other.isFinishing)
        assertNull(shadowOf(other).nextStartedActivity)
    }

    // J-E-11: the screen made again (a rotation) keeps its one contact list
    @Test
    fun aRecreatedScreenKeepsOneContactList() {
        val screen = Robolectric.buildActivity(StartNewChatActivity::class.java).setup().recreate()
        idle()
        assertEquals(1, screen.get().supportFragmentManager.fragments.count { it is SelectContactFragment })
        screen.pause().stop().destroy()
    }
}
