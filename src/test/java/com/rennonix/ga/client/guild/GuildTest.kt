package com.rennonix.ga.client.guild

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.Backend
import com.rennonix.g.onestepshare.controler.UiControlActivity
import com.rennonix.ga.AppTest
import com.rennonix.ga.R
import com.rennonix.ga.client.guild.chart.GuildInnerChartFragment
import com.rennonix.ga.client.guild.chart.GuildInnerChartTabFragment
import com.rennonix.ga.client.guild.invite.InviteJoinGuildActivity
import com.rennonix.ga.client.guild.overview.CheckInOverViewFragment
import com.rennonix.ga.client.guild.tribe.GuildTribeActivity
import com.rennonix.ga.client.guild.tribe.GuildTribeFragmentActivity
import com.rennonix.ga.client.widget.base.VHLinearLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import android.content.DialogInterface
import android.content.Intent
import android.support.v7.app.AlertDialog
import org.robolectric.Shadows.shadowOf
import unnamed.LoginSession
import unnamed.PhaseCallback
import unnamed.ServiceLocator

class GuildTest : AppTest() {

    @Before
    fun seedGuild() {
        Backend.load("""{"users": [
                {"uid": 1, "account": "tt1", "phone": "1", "password": "p", "nickname": "会长"},
                {"uid": 2, "account": "tt2", "phone": "2", "password": "p", "nickname": "成员"}],
            "guilds": [{"guildId": 100, "name": "星光", "displayId": 8800, "inviteUrl": "https://guild.example/100",
                "chartNoticeContribution": true, "chartNoticeRich": true,
                "members": [{"uid": 1, "role": 1, "supplementDays": 0}, {"uid": 2, "role": 3, "supplementDays": 1}],
                "contributions": [{"uid": 2, "value": 50, "time": 2}, {"uid": 1, "value": 50, "time": 1}],
                "consumptions": [{"uid": 2, "value": 9, "time": 1}],
                "tribeActivities": [{"title": "周末K歌"}, {"title": "开黑夜"}]}]}""")
    }


    private fun tab(type: Int) = host(GuildInnerChartTabFragment.newInstance(type)).requireView()

    // J-C-1
    @Test
    fun theChartsRankTheMembersAndTheNoticeFollowsTheRules() {
        login("tt1")
        val chart = host(GuildInnerChartFragment.newInstance()).requireView()
        assertEquals(2, chart.findViewById<android.support.design.widget.TabLayout>(R.id.tabLayout).tabCount)
        val contribution = tab(1)
        waitUntil { rowTexts(contribution.findViewById(R.id.recyclerView)).size == 2 }
        assertEquals(listOf("1. 会长  50", "2. 成员  50"), rowTexts(contribution.findViewById(R.id.recyclerView)))
        assertEquals(View.VISIBLE, contribution.findViewById<View>(R.id.noticeView).visibility)
        assertEquals(View.VISIBLE, tab(2).findViewById<View>(R.id.noticeView).visibility)

        login("tt2")
        assertEquals(View.GONE, tab(2).findViewById<View>(R.id.noticeView).visibility)
        assertEquals(View.VISIBLE, tab(1).findViewById<View>(R.id.noticeView).visibility)
    }

    @Test
    fun theChartsPagesShowAgainWhenItsViewIsMadeAgain() {
        login("tt1")
        val chart = host(GuildInnerChartFragment.newInstance())
        chart.requireFragmentManager().beginTransaction().detach(chart).commitNow()
        chart.requireFragmentManager().beginTransaction().attach(chart).commitNow()
        val pager = chart.requireView().findViewById<android.support.v4.view.ViewPager>(R.id.viewPager)
        waitUntil { pager.findViewById<RecyclerView>(R.id.recyclerView)?.let { rowTexts(it).size == 2 } == true }
    }

    // J-C-12: the invite goes to QQ through the QQ bridge, which tells the share is done
    @Test
    fun theInviteShowsTheTextAndSharesItWithTheLink() {
        Backend.update { it.add("qqUser", com.google.gson.JsonParser.parseString("""{"openid": "q1", "nickname": "Q"}""")) }
        login("tt1")
        val activity = launch(InviteJoinGuildActivity::class.java)
        assertEquals("我在TT语音的公会【星光】(ID 8800)，快来一起玩吧！", activity.findViewById<EditText>(R.id.invite_edit).text.toString())
        activity.findViewById<View>(R.id.invite_button).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(4, dialog.listView.adapter.count)
        dialog.listView.performItemClick(null, 1, 1)
        val bridge = shadowOf(activity).nextStartedActivity
        assertEquals(UiControlActivity::class.java.name, bridge.component?.className)
        assertEquals("https://guild.example/100", LoginSession.getInstance().bundle.getString("targetUrl"))
        launch(UiControlActivity::class.java, bridge)
        assertEquals("分享成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    private fun checkInPage() = host(CheckInOverViewFragment(), Bundle().apply { putLong("com.rennonix.ga.extra.guildID", 100) }).requireView()

    // J-C-13
    @Test
    fun aMemberChecksInOnceADay() {
        login("tt1")
        val page = checkInPage()
        val button = page.findViewById<TextView>(R.id.check_btn)
        assertEquals("签到", button.text.toString())
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.empty_view).visibility)
        button.performClick()
        waitUntil { button.text.toString() == "已连续签到1天" }
        assertFalse(button.isEnabled)
        assertEquals("1. 会长 连续1天", (page.findViewById<VHLinearLayout>(R.id.check_in_top_list).getChildAt(0) as TextView).text.toString())
        assertEquals("今日已有1人签到", page.findViewById<TextView>(R.id.rank_show_num).text.toString())

        var refused = ""
        ServiceLocator.getGuildManager().checkIn(PhaseCallback { _, message, _ -> refused = message })
        waitUntil { refused == "今天已经签到过了" }
    }

    @Test
    fun aMemberWithAMakeUpMakesUpTheMissedDay() {
        login("tt2")
        val page = checkInPage()
        val supplement = page.findViewById<TextView>(R.id.supplement_count)
        assertEquals("可补签1天", supplement.text.toString())
        assertEquals(View.GONE, page.findViewById<View>(R.id.check_btn).visibility)
        supplement.performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { page.findViewById<View>(R.id.check_btn).visibility == View.VISIBLE }
        assertEquals(1, records("guilds").single()["checkIns"].asJsonArray.size())
    }

    // J-C-14, J-C-15
    @Test
    fun theTribePageLeadsToItsActivities() {
        login("tt1")
        val tribe = launch(GuildTribeFragmentActivity::class.java)
        waitUntil { tribe.findViewById<TextView>(R.id.tribe_name) != null }
        assertEquals("星光 · 2名成员", tribe.findViewById<TextView>(R.id.tribe_name).text.toString())
        tribe.findViewById<View>(R.id.tribe_activities).performClick()
        assertEquals(GuildTribeActivity::class.java.name, startedScreen(tribe))

        val activities = launch(GuildTribeActivity::class.java)
        waitUntil { rowTexts(activities.findViewById(R.id.act_list)).size == 2 }
        assertEquals(listOf("周末K歌", "开黑夜"), rowTexts(activities.findViewById(R.id.act_list)))
    }
}
