package com.rennonix.ga.client.guild

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import backend.Backend
import com.rennonix.ga.AppTest
import com.rennonix.ga.R
import com.rennonix.ga.client.guild.home.other.GuildGamesFragment
import com.rennonix.ga.client.guild.home.other.GuildInfoOtherFragment
import com.rennonix.ga.client.home.game.GameSearchMainFragment
import com.rennonix.ga.client.widget.base.VHLinearLayout
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class GuildGamesTest : AppTest() {

    @Before
    fun seedGames() {
        Backend.load("""{"users": [{"uid": 1, "account": "tt1", "phone": "1", "password": "p", "nickname": "A"}],
            "games": [{"gameId": 1, "name": "王者荣耀", "hot": true}, {"gameId": 2, "name": "和平精英", "hot": true},
                      {"gameId": 3, "name": "王者模拟器"}, {"gameId": 4, "name": "斗地主"}],
            "gameCircles": [{"circleId": 9, "name": "王者荣耀圈"}],
            "guilds": [{"guildId": 100, "name": "星光", "displayId": 8800, "manifesto": "", "giftCount": 5,
                "members": [{"uid": 1, "role": 1, "permission": 16}],
                "games": [{"gameId": 4, "players": 1}, {"gameId": 1, "players": 9}, {"gameId": 2, "players": 5}, {"gameId": 3, "players": 2}]},
                {"guildId": 200, "name": "月影", "displayId": 9900, "manifesto": "只玩王者", "members": [], "games": [{"gameId": 1}]}]}""")
        login("tt1")
    }

    private fun guildArgs(id: Long) = Bundle().apply { putLong("com.rennonix.ga.extra.guildID", id) }

    private fun texts(list: VHLinearLayout) = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }

    // J-C-10
    @Test
    fun anotherGuildsFirstThreeGamesAndMore() {
        val view = host(GuildGamesFragment(), guildArgs(100)).requireView()
        val list = view.findViewById<VHLinearLayout>(R.id.guild_games_list)
        assertEquals(listOf("王者荣耀", "和平精英", "王者模拟器"), texts(list))
        assertEquals("共4款游戏", view.findViewById<TextView>(R.id.guild_games_count).text.toString())
        view.findViewById<View>(R.id.guild_games_more).performClick()
        assertEquals(4, list.childCount)

        val few = host(GuildGamesFragment(), guildArgs(200)).requireView()
        assertEquals(View.GONE, few.findViewById<View>(R.id.guild_games_more).visibility)
    }

    // J-C-11
    @Test
    fun anotherGuildsCard() {
        val view = host(GuildInfoOtherFragment(), guildArgs(200)).requireView()
        assertEquals("月影", view.findViewById<TextView>(R.id.gulid_name).text.toString())
        assertEquals("9900", view.findViewById<TextView>(R.id.gulid_id).text.toString())
        assertEquals("宣言：只玩王者", view.findViewById<TextView>(R.id.guild_manifesto).text.toString())
        assertEquals(View.GONE, view.findViewById<View>(R.id.join_guild).visibility)
        assertEquals("宣言：未填写", host(GuildInfoOtherFragment(), guildArgs(100)).requireView()
                .findViewById<TextView>(R.id.guild_manifesto).text.toString())
    }


    // J-C-16
    @Test
    fun theGuildsGamesThenAKeywordSearchAndAnEmptyOneIsTold() {
        val view = host(GameSearchMainFragment()).requireView()
        val list = view.findViewById<RecyclerView>(R.id.game_list)
        waitUntil { rowTexts(list).size == 4 }
        assertEquals("王者荣耀", rowTexts(list).first())
        val input = view.findViewById<EditText>(R.id.search_bar_input)
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals("请输入游戏名", ShadowToast.getTextOfLatestToast())

        input.setText("王者")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil { rowTexts(list).size == 3 }
        assertEquals(listOf("王者荣耀", "王者模拟器", "王者荣耀圈"), rowTexts(list))
    }
}
