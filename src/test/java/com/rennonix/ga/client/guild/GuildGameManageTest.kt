package com.rennonix.ga.client.guild

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import backend.Backend
import com.rennonix.ga.AppTest
import com.rennonix.ga.R
import com.rennonix.ga.client.guild.game.GameManageAddFragment
import com.rennonix.ga.client.guild.game.GuildGameListActivity
import com.rennonix.ga.client.guild.game.GuildGameListNotMatchDialogFragment
import com.rennonix.ga.client.guild.game.GuildGameModifyFragment
import com.rennonix.ga.client.guild.game.main.GuildMainGameManageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

class GuildGameManageTest : AppTest() {

    @Before
    fun seedGuild() {
        Backend.load("""{"users": [{"uid": 1, "account": "tt1", "phone": "1", "password": "p", "nickname": "A"},
                                   {"uid": 2, "account": "tt2", "phone": "2", "password": "p", "nickname": "B"}],
            "games": [{"gameId": 1, "name": "王者荣耀", "hot": true}, {"gameId": 2, "name": "和平精英", "hot": true},
                      {"gameId": 3, "name": "王者模拟器"}, {"gameId": 4, "name": "斗地主", "hot": true}],
            "guilds": [{"guildId": 100, "name": "星光", "gameLimit": 3, "level": 2, "extraSlots": 1, "extraSlotsMax": 5, "extraSlotCost": 100,
                "members": [{"uid": 1, "role": 1, "permission": 16}, {"uid": 2, "role": 3, "permission": 0}],
                "contributions": [{"uid": 1, "value": 30, "time": 1}, {"uid": 2, "value": 12, "time": 2}],
                "games": [{"gameId": 1, "players": 3, "url": "", "desc": ""}]}]}""")
    }


    private fun dismissHint() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    // J-C-2: opened from the slot overview, the free slots count the extra one too
    @Test
    fun pickedGamesUpToTheFreeSlotsAreAdded() {
        login("tt1")
        val manage = host(GuildMainGameManageFragment.newInstance(Bundle().apply { putInt("guild", 100) }))
        waitUntil { manage.requireView().findViewById<TextView>(R.id.game_count).text == "1/3" }
        manage.requireView().findViewById<View>(R.id.game_manage).performClick()
        idle()
        val fragment = manage.requireFragmentManager().findFragmentById(manage.id) as GameManageAddFragment
        dismissHint()
        val view = fragment.requireView()
        val list = view.findViewById<ListView>(R.id.gameListView)
        waitUntil { list.adapter.count == 3 }
        list.performItemClick(null, 1, 0)
        assertEquals("已选1/3", view.rootView.findViewById<TextView>(R.id.title_bar_menu).text.toString())

        val search = view.findViewById<EditText>(R.id.searchEditText)
        search.setText("模拟")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil { list.adapter.count == 1 }
        list.performItemClick(null, 0, 0)
        search.setText("")
        waitUntil { list.adapter.count == 3 }
        list.performItemClick(null, 2, 0)
        list.performItemClick(null, 0, 0)
        assertEquals("最多还能添加3款游戏", ShadowToast.getTextOfLatestToast())

        view.findViewById<View>(R.id.confirmButton).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { records("guilds").single()["games"].asJsonArray.size() == 4 }
        assertEquals(listOf(1, 2, 3, 4), records("guilds").single()["games"].asJsonArray.map { it.asJsonObject["gameId"].asInt })
    }

    // J-C-3
    @Test
    fun myGuildsGamesNewFirstWithTheCountAndAGameNotInItIsTold() {
        Backend.update { records("guilds").single()["games"].asJsonArray.add(com.google.gson.JsonParser.parseString("""{"gameId": 2, "addedAt": ${System.currentTimeMillis()}}""")) }
        login("tt1")
        val activity = launch(GuildGameListActivity::class.java, Intent(app, GuildGameListActivity::class.java).putExtra("GAME_ID", 4))
        val list = activity.findViewById<ListView>(R.id.listView)
        assertEquals(listOf("和平精英  下载", "王者荣耀  下载"), rowTexts(list))
        assertEquals("共2款游戏", activity.findViewById<TextView>(R.id.textView).text.toString())
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("guild_game_list_not_match_game") as GuildGameListNotMatchDialogFragment?)
    }

    @Test
    fun anEmptyGuildOffersAddingOnlyWithThePermission() {
        Backend.update { records("guilds").single().add("games", com.google.gson.JsonArray()) }
        login("tt1")
        val withPermission = launch(GuildGameListActivity::class.java)
        assertEquals(View.VISIBLE, withPermission.findViewById<View>(R.id.actionView).visibility)
        login("tt2")
        val member = launch(GuildGameListActivity::class.java)
        assertEquals("公会还没有游戏", member.findViewById<TextView>(R.id.messageText).text.toString())
        assertEquals(View.GONE, member.findViewById<View>(R.id.actionView).visibility)
    }

    // J-C-4
    @Test
    fun offWifiTheDownloadIsConfirmedAndItsProgressReachesTheList() {
        val apk = File(app.cacheDir, "game.apk").apply { writeBytes(ByteArray(20000) { it.toByte() }) }
        Backend.update { records("guilds").single()["games"].asJsonArray[0].asJsonObject.addProperty("url", apk.toURI().toString()) }
        login("tt1")
        val activity = launch(GuildGameListActivity::class.java)
        val list = activity.findViewById<ListView>(R.id.listView)
        rowTexts(list)
        list.getChildAt(0).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { rowTexts(list).first() == "王者荣耀  已下载" }
        assertTrue(File(app.getDir("games", 0), "1.apk").length() == 20000L)
    }

    // J-C-5
    @Test
    fun aGamesUrlDescriptionAndCustomUrlSwitchAreSaved() {
        login("tt1")
        val view = host(GuildGameModifyFragment(), Bundle().apply { putInt("GAME_ID", 1) }).requireView()
        waitUntil { view.findViewById<View>(R.id.game_url) != null }
        view.findViewById<View>(R.id.game_url).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.edit_dialog_input)!!.setText("https://dl.example/wz.apk")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { records("guilds").single()["games"].asJsonArray[0].asJsonObject["url"].asString == "https://dl.example/wz.apk" }
        waitUntil { view.findViewById<TextView>(R.id.game_url)?.text?.toString() == "下载地址：https://dl.example/wz.apk" }
        view.findViewById<View>(R.id.game_custom_url).performClick()
        waitUntil { records("guilds").single()["games"].asJsonArray[0].asJsonObject["useCustomUrl"]?.asBoolean == true }
    }

    // J-C-6
    @Test
    fun theSlotOverviewShowsLevelContributionSlotsAndGames() {
        login("tt1")
        val view = host(GuildMainGameManageFragment.newInstance(Bundle().apply { putInt("guild", 100) })).requireView()
        waitUntil { view.findViewById<TextView>(R.id.level).text.isNotEmpty() }
        assertEquals("公会等级 2", view.findViewById<TextView>(R.id.level).text.toString())
        assertEquals("42", view.findViewById<TextView>(R.id.total_contribution).text.toString())
        assertEquals("1/3", view.findViewById<TextView>(R.id.game_count).text.toString())
        assertEquals("额外游戏位 1/5", view.findViewById<TextView>(R.id.game_custom).text.toString())
        assertEquals("游戏列表（1）", view.findViewById<TextView>(R.id.game_list_count).text.toString())
    }
}
