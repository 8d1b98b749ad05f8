package com.rennonix.ga.client.user.channel

import android.content.Intent
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import backend.Backend
import com.rennonix.ga.AppTest
import com.rennonix.ga.R
import com.rennonix.ga.client.user.channel.search.UserChannelSearchActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import unnamed.ChannelListView
import unnamed.ManagerProxy

class UserChannelSearchTest : AppTest() {

    @Before
    fun seedChannels() {
        Backend.load("""{"users": [], "channelTags": [{"tagId": 1, "name": "开黑"}], "channels": [
            {"channelId": 5001, "name": "王者车队", "channelType": 1, "tag": "开黑"},
            {"channelId": 5002, "name": "公会大厅", "channelType": 3},
            {"channelId": 5003, "name": "王者闲聊", "channelType": 0, "tag": "开黑"},
            {"channelId": 6004, "name": "夜聊", "channelType": 4}]}""")
    }

    private fun search(word: String?) =
            launch(UserChannelSearchActivity::class.java, Intent(app, UserChannelSearchActivity::class.java).putExtra("search_word", word))

    private fun rows(activity: UserChannelSearchActivity) = rowTexts(activity.findViewById(R.id.channel_list))

    // J-B-11
    @Test
    fun aNumberIsSearchedInSectionsAndAWordInNames() {
        val activity = search("500")
        waitUntil { rows(activity).size > 1 }
        assertEquals(listOf("我的群组频道", "公会大厅  ID 5002", "我管理的频道", "王者车队  ID 5001", "其他频道", "王者闲聊  ID 5003"), rows(activity))

        val input = activity.findViewById<EditText>(R.id.search_bar_input)
        input.setText("王者")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil { rows(activity).size == 2 }
        assertEquals(listOf("王者车队  ID 5001", "王者闲聊  ID 5003"), rows(activity))

        input.setText("")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals(2, rows(activity).size)
    }

    @Test
    fun theOpeningWordShowsItsChannelsAloneAndAResumeKeepsTheUsersWord() {
        ManagerProxy.getUserChannelManager().addRecentChannel(6004)
        val controller = Robolectric.buildActivity(UserChannelSearchActivity::class.java,
                Intent(app, UserChannelSearchActivity::class.java).putExtra("search_word", "王者")).setup()
        val activity = controller.get()
        waitUntil { rows(activity).contains("王者闲聊  ID 5003") }
        assertEquals(listOf("王者车队  ID 5001", "王者闲聊  ID 5003"), rows(activity))

        val input = activity.findViewById<EditText>(R.id.search_bar_input)
        input.setText("夜聊")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil { rows(activity) == listOf("夜聊  ID 6004") }
        controller.pause().resume()
        waitUntil { rows(activity) == listOf("夜聊  ID 6004") }
        assertEquals("夜聊", input.text.toString())
        controller.pause().stop().destroy()
    }

    @Test
    fun aTagSearchesItsChannelsUnderItsName() {
        val activity = search(null)
        waitUntil { rows(activity) == listOf("#开黑") }
        activity.findViewById<ChannelListView>(R.id.channel_list).getChildAt(0).performClick()
        waitUntil { rows(activity).size == 3 }
        assertEquals(listOf("开黑", "王者车队  ID 5001", "王者闲聊  ID 5003"), rows(activity))
    }

    // J-B-12
    @Test
    fun aChannelOfTheListIsJoinedAndThenRecentlyVisited() {
        val activity = search("6004")
        waitUntil { rows(activity).contains("夜聊  ID 6004") }
        val list = activity.findViewById<ChannelListView>(R.id.channel_list)
        (0 until list.childCount).map { list.getChildAt(it) }.first { (it as TextView).text.startsWith("夜聊") }.performClick()
        assertEquals(6004, ManagerProxy.getChannelManager().currentChannelId)

        val again = search(null)
        waitUntil { rows(again).size == 3 }
        assertEquals(listOf("#开黑", "最近访问", "夜聊  ID 6004"), rows(again))
    }
}
