package com.rennonix.ga.client.channel

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import android.support.v4.app.FragmentActivity
import android.widget.TextView
import backend.Backend
import com.rennonix.ga.AppTest
import com.rennonix.ga.R
import com.rennonix.ga.client.channel.live.LiveRoomActivity
import com.rennonix.ga.client.picture.PictureActivity
import com.rennonix.ga.client.rechargelottery.GeneralLotteryDialogFragment
import com.rennonix.ga.client.rechargelottery.RechargeLotteryDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.ChannelJoiner
import java.io.File

class LiveRoomAndLotteryTest : AppTest() {

    @Before
    fun seedRoomAndLotteries() {
        Backend.load("""{"users": [{"uid": 1, "account": "tt1", "phone": "1", "password": "p", "nickname": "A"},
                                   {"uid": 2, "account": "tt2", "phone": "2", "password": "p", "nickname": "B"}],
            "channels": [{"channelId": 6004, "name": "夜聊K歌", "channelType": 4}],
            "lotteries": [{"lotteryId": 1, "kind": "recharge", "value": "888豆", "url": "https://lottery.example/recharge"},
                          {"lotteryId": 2, "kind": "general", "value": "登录好礼", "url": "https://lottery.example/login"}],
            "loginLotteryChances": [{"uid": 1, "chances": 1}]}""")
    }

    private fun liveRoom(channelId: Int = 6004): LiveRoomActivity {
        login("tt1")
        val host = launch(FragmentActivity::class.java)
        ChannelJoiner.join(host, channelId, 0)
        return launch(LiveRoomActivity::class.java).also { room ->
            if (channelId == 6004) waitUntil { room.findViewById<TextView>(R.id.live_room_name).text == "夜聊K歌" }
        }
    }

    private fun picture(name: String) = File(app.cacheDir, name).apply { writeBytes(ByteArray(100)) }

    /** Picks [paths] in the gallery the room opens, as the gallery answers. */
    private fun pickPictures(room: LiveRoomActivity, vararg paths: String) {
        room.findViewById<TextView>(R.id.live_room_send_picture).performClick()
        val pick = shadowOf(room).nextStartedActivityForResult
        assertEquals(PictureActivity::class.java.name, pick.intent.component?.className)
        assertTrue(pick.intent.getBooleanExtra(PictureActivity.EXTRA_MULTIPLE_CHOICE, false))
        shadowOf(room).receiveResult(pick.intent, Activity.RESULT_OK,
                Intent().putStringArrayListExtra(PictureActivity::class.java.simpleName, arrayListOf(*paths)))
    }

    private fun messages() = records("channels")[0].getAsJsonArray("messages")?.map { it.asJsonObject }.orEmpty()

    // J-D-17
    @Test
    fun picturesChosenInTheGalleryAreSentToTheRoom() {
        val room = liveRoom()
        val a = picture("a.png")
        val b = picture("b.jpg")
        pickPictures(room, a.path, b.path)
        waitUntil { messages().size == 2 }
        assertEquals(listOf("file://${a.path}", "file://${b.path}"), messages().map { it["url"].asString })
        assertEquals(1, messages()[0]["uid"].asInt)
        assertEquals("image", messages()[0]["type"].asString)
    }

    // J-D-17
    @Test
    fun aCameraPhotoIsSentToTheRoom() {
        val room = liveRoom()
        room.findViewById<TextView>(R.id.live_room_take_photo).performClick()
        val camera = shadowOf(room).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        assertEquals("content", camera.intent.getParcelableExtra<android.net.Uri>(MediaStore.EXTRA_OUTPUT)?.scheme)
        File(File(app.cacheDir, "camera"), "photo.jpg").writeBytes(ByteArray(50))
        shadowOf(room).receiveResult(camera.intent, Activity.RESULT_OK, null)
        waitUntil { messages().size == 1 }
        assertTrue(messages()[0]["url"].asString.matches(Regex("file://.*/camera/photo_\\d+\\.jpg")))
    }

    @Test
    fun aSecondSendingWithinTheRateLimitIsRefused() {
        val room = liveRoom()
        pickPictures(room, picture("a.png").path)
        waitUntil { messages().size == 1 }
        pickPictures(room, picture("b.png").path)
        idle()
        assertEquals("发送太频繁了，请稍后再试", ShadowToast.getTextOfLatestToast())
        Thread.sleep(200)
        idle()
        assertEquals(1, messages().size)
    }

    @Test
    fun aPictureThatCannotBeReadOrARoomThatIsGoneIsToldToTheUser() {
        val room = liveRoom()
        pickPictures(room, File(app.cacheDir, "gone.png").path)
        waitUntil { ShadowToast.getTextOfLatestToast() == "图片读取失败" }

        val orphan = liveRoom(channelId = 9999)
        pickPictures(orphan, picture("c.png").path)
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.error_channel_not_exist) }
        assertTrue(messages().isEmpty())
    }

    private fun showRecharge(): Pair<FragmentActivity, RechargeLotteryDialogFragment> {
        login("tt1")
        val host = launch(FragmentActivity::class.java)
        val dialog = RechargeLotteryDialogFragment()
        dialog.show(host.supportFragmentManager, RechargeLotteryDialogFragment.getDialogTag())
        idle()
        return host to dialog
    }

    private fun generalShown(host: FragmentActivity) =
            host.supportFragmentManager.fragments.filterIsInstance<GeneralLotteryDialogFragment>().firstOrNull()

    // J-D-18
    @Test
    fun theRechargeLotteryPromptOpensTheLotteryPage() {
        val (host, dialog) = showRecharge()
        assertEquals("恭喜获得一次抽奖机会，最高可抽中888豆！", dialog.view!!.findViewById<TextView>(R.id.message_view).text.toString())
        dialog.view!!.findViewById<TextView>(R.id.confirm).performClick()
        idle()
        assertEquals("https://lottery.example/recharge", shadowOf(host).nextStartedActivity.dataString)
        assertFalse(dialog.isAdded)
    }

    // J-D-18, J-D-19
    @Test
    fun closingTheRechargePromptShowsTheLoginLotteryWhileChancesAreLeft() {
        val (host, dialog) = showRecharge()
        dialog.view!!.findViewById<TextView>(R.id.close).performClick()
        idle()
        assertFalse(dialog.isAdded)
        val general = generalShown(host)!!
        assertEquals("恭喜获得一次抽奖机会，最高可抽中登录好礼！", general.view!!.findViewById<TextView>(R.id.message_view).text.toString())
        assertFalse(shadowOf(general.dialog).isCancelableOnTouchOutside)
        general.view!!.findViewById<TextView>(R.id.confirm).performClick()
        idle()
        assertEquals("https://lottery.example/login", shadowOf(host).nextStartedActivity.dataString)
        assertFalse(general.isAdded)
        assertEquals("GeneralLotteryDialogFragment", GeneralLotteryDialogFragment.getDialogTag())
    }

    @Test
    fun noLoginLotteryWithoutChancesLeft() {
        Backend.update { it.getAsJsonArray("loginLotteryChances")[0].asJsonObject.addProperty("chances", 0) }
        val (host, dialog) = showRecharge()
        dialog.view!!.findViewById<TextView>(R.id.close).performClick()
        idle()
        assertNull(generalShown(host))
        assertNull(shadowOf(host).nextStartedActivity)
    }
}
