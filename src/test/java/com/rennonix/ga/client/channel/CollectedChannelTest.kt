package com.rennonix.ga.client.channel

import android.content.DialogInterface
import android.support.v4.app.FragmentActivity
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import backend.Backend
import com.rennonix.ga.AppTest
import com.rennonix.ga.R
import com.rennonix.ga.client.widget.tagflowlayout.TagFlowLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.ManagerProxy
import unnamed.PhaseCallback

class CollectedChannelTest : AppTest() {

    private var screen: ActivityController<MyCollectedChannelListActivity>? = null

    @Before
    fun seedChannels() {
        Backend.load("""{"users": [{"uid": 1, "account": "tt1", "phone": "1", "password": "p", "nickname": "A"},
                                   {"uid": 2, "account": "tt2", "phone": "2", "password": "p", "nickname": "B"}],
            "channelTags": [{"tagId": 1, "name": "开黑", "group": 0}, {"tagId": 3, "name": "吃鸡", "group": 0},
                            {"tagId": 2, "name": "唱歌", "group": 1}, {"tagId": 5, "name": "暂停", "group": 1, "hidden": true}],
            "channels": [{"channelId": 501, "name": "Mine", "ownerUid": 1, "tag": "开黑"},
                         {"channelId": 502, "name": "Admin", "ownerUid": 2, "admins": [1]},
                         {"channelId": 503, "name": "Other", "ownerUid": 2}],
            "collectedChannels": [{"uid": 1, "channelId": 501}, {"uid": 1, "channelId": 502}, {"uid": 1, "channelId": 503},
                                  {"uid": 1, "channelId": 599}, {"uid": 2, "channelId": 503}]}""")
        login("tt1")
    }

    @After
    fun closeList() {
        screen?.pause()?.stop()?.destroy()
    }

    private fun open(): RecyclerView {
        val controller = Robolectric.buildActivity(MyCollectedChannelListActivity::class.java).setup()
        screen = controller
        val list = controller.get().findViewById<RecyclerView>(R.id.collected_channel_list)
        waitUntil { rowTexts(list).isNotEmpty() }
        return list
    }

    private fun row(list: RecyclerView, name: String): View =
            (0 until list.childCount).map { list.getChildAt(it) }.first { (it as TextView).text == name }

    /** Long-presses the channel's row and picks the offered action at [item]; returns how many were offered. */
    private fun pick(list: RecyclerView, name: String, item: Int): Int {
        row(list, name).performLongClick()
        val chooser = ShadowDialog.getLatestDialog() as AlertDialog
        val offered = chooser.listView.adapter.count
        chooser.listView.performItemClick(null, item, 0)
        idle()
        return offered
    }

    private fun collectedBy(uid: Int) = records("collectedChannels").filter { it["uid"].asInt == uid }.map { it["channelId"].asInt }

    // J-D-1
    @Test
    fun showsMyCollectedChannelsAgainOnEachResumeAndEntersOneTapped() {
        val list = open()
        assertEquals(listOf("Mine", "Admin", "Other"), rowTexts(list))

        Backend.update { Backend.list("collectedChannels").removeAll { it.asJsonObject["channelId"].asInt == 501 } }
        screen!!.pause().resume()
        waitUntil { rowTexts(list) == listOf("Admin", "Other") }

        row(list, "Other").performClick()
        assertEquals(503, ManagerProxy.getChannelManager().currentChannelId)
    }

    // J-D-2
    @Test
    fun longPressUncollectsTheChannelForMeOnly() {
        val list = open()
        assertEquals(1, pick(list, "Other", 0))

        waitUntil { rowTexts(list) == listOf("Mine", "Admin") }
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(501, 502, 599), collectedBy(1))
        assertEquals(listOf(503), collectedBy(2))
    }

    // J-D-2
    @Test
    fun theOwnerDeletesAChannelAndTheServerAnsweringItGoneDropsTheRow() {
        val list = open()
        assertEquals(2, pick(list, "Mine", 1))
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("确定删除频道“Mine”吗？", confirm.findViewById<TextView>(android.R.id.message)!!.text.toString())
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        waitUntil { rowTexts(list) == listOf("Admin", "Other") }
        assertEquals("该频道已删除", ShadowToast.getTextOfLatestToast())
        assertTrue(records("channels").none { it["channelId"].asInt == 501 })
        assertEquals(listOf(502, 503, 599), collectedBy(1))
    }

    @Test
    fun anAdminMayNotDeleteButAChannelAlreadyGoneLeavesTheList() {
        val list = open()
        pick(list, "Admin", 1)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "没有权限" }
        assertEquals(listOf("Mine", "Admin", "Other"), rowTexts(list))
        assertTrue(records("channels").any { it["channelId"].asInt == 502 })

        Backend.update { Backend.list("channels").removeAll { it.asJsonObject["channelId"].asInt == 502 } }
        pick(list, "Admin", 1)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { rowTexts(list) == listOf("Mine", "Other") }
        assertEquals("该频道已删除", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aChannelGoneCanBeUncollectedButNotCollected() {
        var answer = 1
        ManagerProxy.getChannelManager().updateChannelCollectStatus(599, true, PhaseCallback { result, _, _ -> answer = result })
        waitUntil { answer != 1 }
        assertEquals(-2103, answer)
        ManagerProxy.getChannelManager().updateChannelCollectStatus(599, false, PhaseCallback { result, _, _ -> answer = result })
        waitUntil { answer == 0 }
        assertEquals(listOf(501, 502, 503), collectedBy(1))
    }

    /** Shows the subject dialog of the channel the user is in, as its room would. */
    private fun subjectDialog(channelId: Int): ChannelSubjectDialogFragment {
        val channels = ManagerProxy.getChannelManager()
        channels.currentChannelId = channelId
        var loaded = false
        channels.requestChannelDetailInfo(channelId, PhaseCallback { _, _, _ -> loaded = true })
        waitUntil { loaded }
        val dialog = ChannelSubjectDialogFragment()
        dialog.show(launch(FragmentActivity::class.java).supportFragmentManager, "subject")
        waitUntil { dialog.view?.findViewById<TagFlowLayout>(R.id.channel_subject_game_tab)?.childCount ?: 0 > 0 }
        return dialog
    }

    private fun tags(dialog: ChannelSubjectDialogFragment, id: Int): List<View> =
            dialog.view!!.findViewById<TagFlowLayout>(id).let { tab -> (0 until tab.childCount).map { tab.getChildAt(it) } }

    private fun channel(id: Int) = records("channels").first { it["channelId"].asInt == id }

    // J-D-13
    @Test
    fun confirmingWithNoTagJustCloses() {
        val dialog = subjectDialog(503)
        assertEquals(listOf("开黑", "吃鸡"), tags(dialog, R.id.channel_subject_game_tab).map { (it as TextView).text })
        assertEquals(listOf("唱歌"), tags(dialog, R.id.channel_subject_entertainment_tab).map { (it as TextView).text })
        assertFalse(dialog.view!!.findViewById<CheckBox>(R.id.channel_subject_recommend_cb).isChecked)

        dialog.view!!.findViewById<View>(R.id.channel_subject_confirm).performClick()
        idle()
        assertFalse(dialog.isAdded)
        assertEquals("""{"channelId":503,"name":"Other","ownerUid":2}""", channel(503).toString())
    }

    @Test
    fun theSubjectAndRecommendSwitchAreSetOnConfirm() {
        val dialog = subjectDialog(501)
        assertTrue(tags(dialog, R.id.channel_subject_game_tab)[0].isSelected)
        dialog.view!!.findViewById<CheckBox>(R.id.channel_subject_recommend_cb).isChecked = true
        tags(dialog, R.id.channel_subject_entertainment_tab)[0].performClick()

        dialog.view!!.findViewById<View>(R.id.channel_subject_confirm).performClick()
        waitUntil { !dialog.isAdded }
        assertEquals("唱歌", channel(501)["tag"].asString)
        assertTrue(channel(501)["recommend"].asBoolean)
        assertEquals("频道主题已设为“唱歌”", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun droppingThePreselectedTagLeavesTheSubjectAndCancelCloses() {
        val dialog = subjectDialog(501)
        tags(dialog, R.id.channel_subject_game_tab)[0].performClick()
        assertFalse(tags(dialog, R.id.channel_subject_game_tab)[0].isSelected)
        dialog.view!!.findViewById<View>(R.id.channel_subject_confirm).performClick()
        idle()
        assertFalse(dialog.isAdded)
        assertEquals("开黑", channel(501)["tag"].asString)

        val again = subjectDialog(501)
        again.view!!.findViewById<View>(R.id.channel_subject_cancel).performClick()
        idle()
        assertFalse(again.isAdded)
    }
}
