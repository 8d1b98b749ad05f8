package com.rennonix.ga.client.gameroom

import android.support.v7.widget.RecyclerView
import com.rennonix.ga.AppTest
import com.rennonix.ga.R
import com.rennonix.ga.client.common.app.BaseActivity
import org.junit.Test
import org.robolectric.Robolectric

class GameRoomTest : AppTest() {

    @Test
    fun dev() {
        backend.Backend.load("""{"users": [{"uid": 1, "account": "tt1", "phone": "1", "password": "p", "nickname": "A"}, {"uid": 2, "account": "tt2", "phone": "2", "password": "p", "nickname": "B"}],
            "channelTags": [{"tagId": 1, "name": "开黑", "group": 0}, {"tagId": 2, "name": "唱歌", "group": 1}],
            "channelCards": [12, 13],
            "channels": [{"channelId": 11, "name": "A的房间", "channelType": 1, "tag": "开黑", "ownerUid": 1},
                {"channelId": 12, "name": "王者", "tag": "开黑"}, {"channelId": 13, "name": "K歌", "tag": "唱歌"},
                {"channelId": 14, "name": "公会大厅", "channelType": 3}],
            "guilds": [{"guildId": 100, "name": "星光", "channelId": 14, "members": [{"uid": 1, "role": 1}]}]}""")
        login("tt1")
        val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        val fragment = GameRoomFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        Thread.sleep(500)
        idle()
        val list = fragment.view!!.findViewById<RecyclerView>(R.id.recycler_view)
        println("ROWS " + rowTexts(list))
    }
}
