package com.rennonix.ga.javascript

import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.support.v4.app.FragmentActivity
import android.support.v7.app.AlertDialog
import android.webkit.WebView
import backend.Backend
import com.rennonix.ga.AppTest
import com.rennonix.ga.javascript.handle.common.ApiModuleManager
import com.rennonix.ga.javascript.handle.common.GuildRecuit
import com.rennonix.ga.javascript.handle.common.VipGameDownloadModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.VipGameDownloadRecords

class JsModulesTest : AppTest() {

    private lateinit var activity: FragmentActivity
    private lateinit var webView: WebView
    private val modules = ApiModuleManager()

    @Before
    fun page() {
        Backend.load("""{
            "users": [{"uid": 1, "account": "tt1", "phone": "1", "nickname": "A"}, {"uid": 2, "account": "tt2", "phone": "2", "nickname": "B"},
                {"uid": 3, "account": "tt3", "phone": "3", "nickname": "C"}],
            "growInfo": [{"uid": 1, "redDiamonds": 50}],
            "recruitParams": {"redDiamondCost": 100, "recruitMemberMax": 30},
            "games": [{"gameId": 7, "name": "G7"}, {"gameId": 8, "name": "G8"}],
            "guilds": [{"guildId": 100, "name": "Stars", "members": [{"uid": 1, "role": 1}, {"uid": 2, "role": 3}], "games": [{"gameId": 7}]}],
            "recruits": [{"gameId": 7, "recruitId": 3, "guildId": 100, "supporters": []}]
        }""")
        activity = launch(FragmentActivity::class.java)
        webView = WebView(activity)
        modules.addModule(GuildRecuit(activity, webView, 7, 3, null, null))
        modules.addModule(VipGameDownloadModule(activity, webView))
    }

    private fun call(method: String, json: String) = modules.invoke(method.substringBefore('.'), method.substringAfter('.'), json).also { idle() }

    private fun clickOk() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick().also { idle() }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    // the publish gates: each with its message or dialog
    @Test
    fun publishGates() {
        call("guildrecruit.publish", "")
        assertEquals("缺少有效的游戏ID", toast())
        login("tt3")
        call("guildrecruit.publish", """{"game_id": 7}""")
        assertEquals("你还没有加入任何公会", toast())
        login("tt2")
        call("guildrecruit.publish", """{"game_id": 7}""")
        assertEquals("只有会长才能发布招募，去提醒会长吧", alertMessage())
        clickOk() // the chairman's profile: not in this program
        assertEquals("本程序暂无此功能", toast())
        login("tt1")
        call("guildrecruit.publish", """{"game_id": 8}""")
        assertEquals("你的公会还没有玩这款游戏", toast())
        call("guildrecruit.publish", """{"game_id": 7}""")
        assertEquals("发布招募需要100个红钻，你的红钻不足", alertMessage())
        assertEquals("去充值", (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).text)
        Backend.update { Backend.list("growInfo")[0].asJsonObject.addProperty("redDiamonds", 100) }
        call("guildrecruit.publish", """{"game_id": 7}""")
        assertEquals("发布招募将消耗100个红钻，最多招募30名成员", alertMessage())
    }

    // J-A-22
    @Test
    fun guildRecruitModule() {
        login("tt1")
        call("guildrecruit.support", """{"game_id": 7, "recruit_id": 3}""")
        waitUntil { shadowOf(webView).lastEvaluatedJavascript == """guildrecruitCallback("support", "0")""" }
        assertEquals(1, records("recruits")[0]["supporters"].asJsonArray[0].asInt)
        call("guildrecruit.report", """{"recruit_id": 3}""")
        clickOk()
        waitUntil { toast() == "举报成功" }
        assertEquals("""{"gameId":7,"recruitId":3}""", records("reports")[0]["content"].asString)
        call("guildrecruit.join", """{"guild_id": 100, "recruit_id": 3}""")
        assertEquals("你已经在其他公会里了", toast())
        call("guildrecruit.delete", """{"game_id": 7, "recruit_id": 3}""")
        assertEquals("确定删除这条招募吗？", alertMessage())
        clickOk()
        waitUntil { toast() == "招募已删除" }
        assertEquals("""guildrecruitCallback("delete", "0")""", shadowOf(webView).lastEvaluatedJavascript)
        assertTrue(records("recruits").isEmpty())
    }

    // the confirm showing when the screen is made anew (turned, restored) goes: its listener is not kept
    @Test
    fun aConfirmShowingWhenTheScreenIsRecreatedCloses() {
        login("tt1")
        call("guildrecruit.delete", """{"game_id": 7, "recruit_id": 3}""")
        assertEquals("确定删除这条招募吗？", alertMessage())
        activity.recreate()
        idle()
        assertNull(alertMessage())
        assertEquals(1, records("recruits").size)
    }

    // J-A-23
    @Test
    fun vipGameDownloadModule() {
        call("vip_game_download.start", """{"durl": "http://games.example/9.apk", "gameId": "9", "name": "G9"}""")
        val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        shadowOf(downloads.getRequest(VipGameDownloadRecords.getItemInfo("9")!!.downloadId)).status = DownloadManager.STATUS_SUCCESSFUL
        assertEquals("""[{"gameId":"9","name":"G9","status":"successful","progress":0}]""", call("vip_game_download.get_state", ""))
        call("vip_game_download.install", """{"gameId": "9"}""")
        val install = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertTrue(install.data.toString().endsWith("vip_game_9.apk"))
    }
}
