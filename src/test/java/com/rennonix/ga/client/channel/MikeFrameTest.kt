package com.rennonix.ga.client.channel

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import backend.Backend
import com.rennonix.ga.AppTest
import com.rennonix.ga.R
import com.rennonix.ga.client.channel.entertainment.UserMikeFrameSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import unnamed.BlindDateSuccessManager
import unnamed.ManagerProxy
import unnamed.MyInfoManager
import unnamed.Resource

class MikeFrameTest : AppTest() {

    @Before
    fun seedFrames() {
        Backend.load("""{"users": [{"uid": 1, "account": "tt1", "phone": "1", "password": "p", "nickname": "A", "mikeFrameIds": [1, 2], "wearMikeFrame": 1},
                                   {"uid": 2, "account": "tt2", "phone": "2", "password": "p", "nickname": "B"}],
            "mikeFrames": [{"id": 1, "frameKey": "gold", "name": "金"}, {"id": 2, "frameKey": "star", "name": "星"}, {"id": 3, "frameKey": "x", "name": "X"}]}""")
    }

    private fun page(account: String): UserMikeFrameSettingActivity {
        login(account)
        return launch(UserMikeFrameSettingActivity::class.java)
    }

    private fun worn() = records("users")[0]["wearMikeFrame"].asInt

    // J-D-3
    @Test
    fun wearingAndTakingOffAFrame() {
        val page = page("tt1")
        val grid = page.findViewById<RecyclerView>(R.id.mikeFrameGridView)
        waitUntil { rowTexts(grid) == listOf("金（佩戴中）", "星") }
        val use = page.findViewById<Button>(R.id.useMikeFrameHeaddress)
        grid.getChildAt(0).performClick()
        assertEquals("已佩戴" to false, use.text to use.isEnabled)
        grid.getChildAt(1).performClick()
        assertEquals("立即佩戴" to true, use.text to use.isEnabled)
        use.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "佩戴麦位框成功" }
        assertEquals(2, worn())
        waitUntil { rowTexts(grid) == listOf("金", "星（佩戴中）") }
        page.findViewById<View>(R.id.removeMikeFrameHeaddress).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "摘下麦位框成功" }
        assertEquals(0, worn())
        waitUntil { page.findViewById<View>(R.id.selectMikeFrameHeaddress).visibility == View.VISIBLE }
    }

    // J-D-3: no frames
    @Test
    fun withoutFramesThePageShowsItsEmptyView() {
        val page = page("tt2")
        Thread.sleep(100)
        idle()
        assertEquals(View.VISIBLE to View.GONE,
                page.findViewById<View>(R.id.userEmptyMikeFrame).visibility to page.findViewById<View>(R.id.userHaveMikeFrame).visibility)
    }

    // J-B-23: only an owned frame is worn
    @Test
    fun aFrameNotOwnedCannotBeWorn() {
        login("tt1")
        var reply: Resource<*>? = null
        ManagerProxy.get(MyInfoManager::class.java).updateAvatarFrame(3).observeForever { reply = it }
        waitUntil { reply != null }
        assertEquals(Resource.ERROR to 1, reply!!.status to worn())
    }

    // J-D-20
    @Test
    fun theBlindDateStateBroadcastReachesItsManager() {
        val manager = ManagerProxy.get(BlindDateSuccessManager::class.java)
        app.sendBroadcast(Intent("other").putExtra("blind_date_state", 5))
        app.sendBroadcast(Intent("blind_date_state_change").putExtra("blind_date_state", 2)
                .putExtra("blind_date_bundle", Bundle().apply { putString("pair", "1-2") }))
        idle()
        assertEquals(2 to "1-2", manager.state to manager.stateBundle?.getString("pair"))
    }
}
