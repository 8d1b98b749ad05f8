package com.rennonix.ga.client.guild

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.FragmentActivity
import android.widget.EditText
import backend.Backend
import com.dorratro.tt.viewmodel.guild.MyGuildInfoViewModel
import com.google.gson.JsonObject
import com.rennonix.ga.AppTest
import com.rennonix.ga.R
import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.client.guild.invite.InviteJoinGuildActivity
import com.rennonix.ga.client.guild.viewmodel.GuildDismissViewModel
import com.rennonix.ga.model.guild.GuildDetailInfo
import com.rennonix.ga.service.guild.IGuildEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import unnamed.FactoryProvider
import unnamed.Resource

class MyGuildInfoTest : AppTest() {

    @Before
    fun seedGuild() {
        Backend.load("""{"users": [
                {"uid": 1, "account": "tt1", "phone": "1", "password": "p", "nickname": "会长"},
                {"uid": 2, "account": "tt2", "phone": "2", "password": "p", "nickname": "成员"},
                {"uid": 3, "account": "tt3", "phone": "3", "password": "p", "nickname": "路人"}],
            "guilds": [{"guildId": 100, "name": "星光", "displayId": 8800, "channelId": 5002, "inviteUrl": "https://guild.example/100",
                "members": [{"uid": 1, "role": 1}, {"uid": 2, "role": 3}]}],
            "guildNotices": [{"uid": 2, "kind": "dismissed"}]}""")
    }

    private fun myGuildInfo(activity: FragmentActivity) = ViewModelProviders.of(activity, FactoryProvider.get()).get(MyGuildInfoViewModel::class.java)

    // J-C-20
    @Test
    fun aMemberIsInHisGuildAndAnOutsiderInNone() {
        login("tt2")
        val viewModel = myGuildInfo(launch(FragmentActivity::class.java))
        assertTrue(viewModel.isGuildOwner())
        assertTrue(MyGuildInfoViewModel.isGuildOwner())
        assertEquals(100L, viewModel.getMyGuildId())
        assertEquals("星光", MyGuildInfoViewModel.currentGuildName)

        login("tt3")
        assertFalse(MyGuildInfoViewModel.isGuildOwner())
        assertEquals(0L, viewModel.getMyGuildId())
    }

    @Test
    fun onlyTheChairmanRenamesTheGuildAndTheInviteFollows() {
        login("tt2")
        val invite = launch(InviteJoinGuildActivity::class.java)
        myGuildInfo(invite).modifyGuildName(invite, "银河")
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.error_no_permission), ShadowToast.getTextOfLatestToast())
        assertEquals("星光", records("guilds").single()["name"].asString)

        login("tt1")
        val viewModel = myGuildInfo(invite)
        val names = mutableListOf<String>()
        viewModel.getMyGuildInfoLiveData().observe(invite, Observer { names += (it as GuildDetailInfo).guildName })
        viewModel.modifyGuildName(invite, "银河")
        waitUntil { ShadowToast.getTextOfLatestToast() == "修改成功" }
        assertEquals("银河", records("guilds").single()["name"].asString)
        assertEquals("银河", names.last())
        assertTrue(invite.findViewById<EditText>(R.id.invite_edit).text.toString().contains("【银河】"))
    }

    @Test
    fun theDescriptionChangeAnswersWithItsResult() {
        login("tt1")
        val activity = launch(FragmentActivity::class.java)
        var reply: Resource<String>? = null
        myGuildInfo(activity).modifyGuildDesc(activity, "每晚开黑").observe(activity, Observer { reply = it })
        waitUntil { reply != null }
        assertEquals("每晚开黑", reply!!.data)
        assertEquals("每晚开黑", records("guilds").single()["desc"].asString)

        login("tt3")
        reply = null
        myGuildInfo(activity).modifyGuildDesc(activity, "x").observe(activity, Observer { reply = it })
        waitUntil { reply != null }
        assertEquals(app.getString(R.string.error_not_in_guild), reply!!.message)
    }

    private fun dismissMessages(activity: FragmentActivity): List<String> {
        val viewModel = GuildDismissViewModel()
        viewModel.bindLifecycle(activity)
        val messages = mutableListOf<String>()
        viewModel.dismissMessageLiveData().observe(activity, Observer { messages += it!! })
        idle()
        return messages
    }

    // J-C-18
    @Test
    fun theUserIsToldThatTheGuildWasDismissedUntilTheNoticeIsCleared() {
        login("tt2")
        assertEquals(listOf("你所在的公会已解散"), dismissMessages(launch(FragmentActivity::class.java)))

        GuildDismissViewModel.clearDismissInfo()
        assertTrue(records("guildNotices").isEmpty())
        assertTrue(dismissMessages(launch(FragmentActivity::class.java)).isEmpty())
    }

    @Test
    fun aKickWhileTheScreenShowsIsToldAtOnce() {
        login("tt1")
        val messages = dismissMessages(launch(FragmentActivity::class.java))
        assertTrue(messages.isEmpty())

        Backend.update { Backend.list("guildNotices").add(JsonObject().apply { addProperty("uid", 1); addProperty("kind", "kicked") }) }
        EventCenter.notifyClients(IGuildEvent.GuildKickEvent::class.java, "onKickedFromGuild", 100L)
        idle()
        assertEquals(listOf("你已被移出公会"), messages)
        GuildDismissViewModel.clearDismissInfo()
        assertEquals(listOf(2), records("guildNotices").map { it["uid"].asInt })
    }

    @Test
    fun noNoticeWhileMyGuildIsBeingDismissed() {
        Backend.update { data ->
            data.getAsJsonArray("guilds")[0].asJsonObject.addProperty("dismissing", true)
            Backend.list("guildNotices").add(JsonObject().apply { addProperty("uid", 1); addProperty("kind", "kicked") })
        }
        login("tt1")
        assertTrue(dismissMessages(launch(FragmentActivity::class.java)).isEmpty())
    }
}
