package com.rennonix.ga.client.channel

import backend.Backend
import com.dorratro.tt.viewmodel.happycity.HappyCityViewModel
import com.dorratro.tt.viewmodel.svrConfig.SvrConfigViewModel
import com.rennonix.ga.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import unnamed.EventBusHelper
import unnamed.FactoryProvider
import unnamed.FollowLiveUidListEvent
import unnamed.ManagerProxy
import unnamed.SvrConfigManager

class HomeTabViewModelTest : AppTest() {

    @Before
    fun seedHome() {
        Backend.load("""{"users": [{"uid": 1, "account": "tt1", "phone": "1", "password": "p", "nickname": "A"}],
            "guilds": [{"guildId": 100, "name": "G", "members": [{"uid": 1, "role": 1}]}],
            "svrConfig": {"url": "https://config.example/", "userScoreSubTitle": "积分", "controlConfig": {"game_center": "0"}},
            "liveRooms": [{"guildId": 100, "uid": 2, "title": "a", "audience": 30, "living": true},
                          {"guildId": 100, "uid": 3, "title": "b", "audience": 5, "living": false},
                          {"guildId": 200, "uid": 4, "title": "c", "audience": 9, "living": true}],
            "follows": [{"uid": 1, "followUid": 2}, {"uid": 1, "followUid": 3}, {"uid": 9, "followUid": 4}]}""")
    }

    // J-B-28: the server sends its config once after start; a tab's view model made later finds it there
    @Test
    fun theServersControlConfigReachesTheTabs() {
        waitUntil { ManagerProxy.get(SvrConfigManager::class.java).isReady }
        val config = FactoryProvider.get().create(SvrConfigViewModel::class.java)
        assertFalse(config.isGameCenterEnabled())
        assertEquals(Triple(true, true, "https://config.example/"), Triple(config.isSvrConfigReady(), config.isSvrConfigEnabled(), config.getSvrConfigUrl()))
    }

    // J-C-17
    @Test
    fun followedStreamersLiveNowAndTheGuildsLiveRooms() {
        login("tt1")
        val happyCity = FactoryProvider.get().create(HappyCityViewModel::class.java)
        val uids = happyCity.getFollowLiveUids().also { it.observeForever { } }
        happyCity.refreshFollowLiveUids()
        waitUntil { uids.value == listOf(2) }
        EventBusHelper.post(FollowLiveUidListEvent(listOf(3)))
        waitUntil { uids.value == listOf(3) }
        val summary = happyCity.getLiveSummary().also { it.observeForever { } }
        val rooms = happyCity.getLiveRoomList().also { it.observeForever { } }
        waitUntil { summary.value != null && rooms.value != null }
        assertEquals(1 to 30, summary.value!!.livingCount to summary.value!!.audience)
        assertEquals(listOf(2, 3), rooms.value!!.map { it.uid })
    }
}
