package com.rennonix.ga.client.guild

import android.content.DialogInterface
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.ExpandableListView
import android.widget.ListView
import android.widget.TextView
import backend.Backend
import com.google.gson.JsonParser
import com.rennonix.ga.AppTest
import com.rennonix.ga.R
import com.rennonix.ga.client.guild.group.GuildGroupMangeListFragment
import com.rennonix.ga.client.guild.group.MyGuildGroupActivity
import com.rennonix.ga.client.guild.group.manager.GuildGameGroupDeleteActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.PhaseCallback
import unnamed.ServiceLocator

class GuildGroupTest : AppTest() {

    @Before
    fun seedGroups() {
        Backend.load("""{"users": [{"uid": 1, "account": "tt1", "phone": "1", "password": "p", "nickname": "A"},
                                   {"uid": 2, "account": "tt2", "phone": "2", "password": "p", "nickname": "B"}],
            "guilds": [{"guildId": 100, "name": "星光", "members": [{"uid": 1, "role": 2}, {"uid": 2, "role": 3}],
                "groups": [{"groupId": 1, "account": "group1", "name": "王者群", "gameId": 7, "memberUids": [1, 2]},
                           {"groupId": 2, "account": "group2", "name": "闲聊群", "memberUids": [2]}]}]}""")
    }


    private fun groupList(edit: Boolean) = host(GuildGroupMangeListFragment(), Bundle().apply { putBoolean("edit_group", edit) }).requireView()

    // J-C-7
    @Test
    fun allGroupsOpenTheirChatAndOnlyManagersCreateGroups() {
        login("tt2")
        assertEquals(View.GONE, groupList(true).findViewById<View>(R.id.create_group_button).visibility)
        login("tt1")
        assertEquals(View.GONE, groupList(false).findViewById<View>(R.id.create_group_button).visibility)
        val view = groupList(true)
        val list = view.findViewById<ExpandableListView>(R.id.group_list)
        waitUntil { rowTexts(list).size == 4 }
        assertEquals(listOf("游戏群", "王者群（2人）", "其他群", "闲聊群（1人）"), rowTexts(list))
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1))
        val chat = shadowOf(view.context as android.app.Activity).nextStartedActivity
        assertEquals("group1", chat.getStringExtra("account"))

        view.findViewById<View>(R.id.create_group_button).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<android.widget.EditText>(R.id.edit_dialog_input)!!.setText("新群")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { rowTexts(list).contains("新群（1人）") }
    }

    @Test
    fun aGroupOfAnotherGuildHasAnAccountOfItsOwn() {
        Backend.update {
            Backend.list("users").add(JsonParser.parseString("""{"uid": 3, "account": "tt3", "phone": "3", "password": "p", "nickname": "C"}"""))
            Backend.list("guilds").add(JsonParser.parseString("""{"guildId": 200, "name": "月光", "members": [{"uid": 3, "role": 1}]}"""))
        }
        login("tt3")
        var result = -1
        ServiceLocator.getGuildGroupManager().createGroup("月光群", PhaseCallback { r, _, _ -> result = r })
        waitUntil { result == 0 }
        val account = records("guilds")[1]["groups"].asJsonArray[0].asJsonObject["account"].asString
        assertEquals("月光群", ServiceLocator.getGroupManager().getChattingGroupName(account))
    }

    // J-C-8
    @Test
    fun myGroupsAreListedAndCounted() {
        login("tt2")
        val activity = launch(MyGuildGroupActivity::class.java)
        waitUntil { activity.footerTextView.text.toString() == "共2个群" }
        assertEquals(listOf("王者群（2人）", "闲聊群（1人）"), rowTexts(activity.findViewById<ListView>(R.id.list)).take(2))
    }

    // J-C-9
    @Test
    fun aGameGroupIsDismissedAfterConfirming() {
        login("tt1")
        val activity = launch(GuildGameGroupDeleteActivity::class.java)
        val list = activity.findViewById<ListView>(R.id.game_group_list)
        waitUntil { rowTexts(list) == listOf("王者群（2人）") }
        list.getChildAt(0).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { records("guilds").single()["groups"].asJsonArray.size() == 1 }
        waitUntil { list.adapter.count == 0 }
    }
}
