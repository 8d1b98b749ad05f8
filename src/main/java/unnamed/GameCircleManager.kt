package unnamed

import android.content.Context
import backend.Backend
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.model.gamecircle.CircleActivityDetail
import com.rennonix.ga.model.gamecircle.CircleInfo
import com.rennonix.ga.service.gamecircle.IGameCircleEvent

/**
 * Game circles: the user's circles, the recently visited and hot ones, the hot activities, joining, and
 * the topic messages sent to the user. The lists last requested are kept for the screens to show at once.
 */
class GameCircleManager {

    private var myCircles: List<CircleInfo> = emptyList()
    private var recentVisitCircles: List<CircleInfo> = emptyList()
    private var hotCircles: List<CircleInfo> = emptyList()
    private var hotActivityHomePage: List<CircleActivityDetail> = emptyList()
    private var needRefreshMyCircles = false
    private val prefs = ManagerProxy.getApplication().getSharedPreferences("game_circle", Context.MODE_PRIVATE)

    fun getMyCircleList() = myCircles
    fun getRecentVisitCircleList() = recentVisitCircles
    fun getHotCircleList() = hotCircles
    fun getHotActivityHomePageList() = hotActivityHomePage

    fun isNeedRefreshMyGameCircleListData() = needRefreshMyCircles

    fun setNeedRefreshMyGameCircleListData(need: Boolean) {
        needRefreshMyCircles = need
    }

    fun requestMyCircleList(callback: PhaseCallback) = request(callback) {
        val unread = ManagerProxy.getGameCircleNotifyManager().unreadByCircle()
        circles().filter { it.first.memberUids().contains(myUid()) }.map { it.second.apply { unreadCount = unread[circleId] ?: 0 } }
                .also { myCircles = it }
    }

    fun requestRecentVisitGameCircleList(callback: PhaseCallback) = request(callback) {
        val visited = Backend.list("circleVisits").map { it.asJsonObject }.filter { it["uid"].asInt == myUid() }
                .sortedByDescending { it["time"].asLong }.map { it["circleId"].asInt }.distinct()
        val all = circles().map { it.second }
        visited.mapNotNull { id -> all.firstOrNull { it.circleId == id } }.also { recentVisitCircles = it }
    }

    fun requestHotGameCircleList(callback: PhaseCallback) = request(callback) {
        circles().filter { it.first["hot"]?.asBoolean == true }.map { it.second }.also { hotCircles = it }
    }

    fun requestHotActivityHomePageList(callback: PhaseCallback) = request(callback) {
        hotActivities().take(HOME_PAGE_ACTIVITIES).also { hotActivityHomePage = it }
    }

    /** A page ([page] from 0) of the hot activities. */
    fun requestHotActivityList(page: Int, callback: PhaseCallback) = request(callback) {
        hotActivities().drop(page * PAGE_SIZE).take(PAGE_SIZE)
    }

    /** Joins the circles; the join-status handlers are told of each. */
    fun joinCircles(circleIds: List<Int>, callback: PhaseCallback) = request(PhaseCallback { result, message, data ->
        circleIds.forEach { EventCenter.notifyClients(IGameCircleEvent.IGameCircleJoinStatusChangeEvent::class.java, "onJoinStatusChange", it, true) }
        callback.onResult(result, message, data)
    }) {
        circles().filter { it.second.circleId in circleIds }.forEach { (json, _) ->
            val members = json.memberUids()
            if (!members.contains(myUid())) json.getAsJsonArray("memberUids")?.add(myUid()) ?: json.add("memberUids", JsonArray().apply { add(myUid()) })
        }
        needRefreshMyCircles = true
        myCircles
    }

    /** The recommended circles were offered to the user: they are not offered again. */
    fun setRecommend() {
        prefs.edit().putBoolean("recommended_${myUid()}", true).apply()
    }

    fun isRecommended(): Boolean = prefs.getBoolean("recommended_${myUid()}", false)

    /** The topic messages sent to the user, the newest first: [length] of them from [offset]. */
    fun getMyMessages(offset: Int, length: Int, callback: PhaseCallback) = request(callback) {
        myTopicMessages().drop(offset).take(length).map {
            TopicMessage(it["id"].asInt, it["circleId"].asInt, it["from"].asString, it["content"].asString)
        }
    }

    /** The user's topic messages up to [serverMessageId] are read. */
    fun markMyMessageRead(serverMessageId: Int) {
        Backend.update { myTopicMessages().filter { it["id"].asInt <= serverMessageId }.forEach { it.addProperty("read", true) } }
        ManagerProxy.getGameCircleNotifyManager().refresh()
    }

    private fun hotActivities() = Backend.list("circleActivities").map { it.asJsonObject }.filter { it["hot"]?.asBoolean == true }.map {
        CircleActivityDetail().apply {
            activityId = it["id"].asInt
            circleId = it["circleId"].asInt
            title = it["title"].asString
        }
    }

    private fun request(callback: PhaseCallback, load: () -> Any?) = answerOnMain(callback) { 0 to Backend.update { load() } }

    companion object {
        const val PAGE_SIZE = 10
        private const val HOME_PAGE_ACTIVITIES = 3

        fun myUid() = ManagerProxy.getLoginManager().myInfo?.uid ?: 0

        private fun JsonObject.memberUids(): List<Int> = getAsJsonArray("memberUids")?.map { it.asInt } ?: emptyList()

        /** The server's circles, each with its model (under the server's lock). */
        fun circles(): List<Pair<JsonObject, CircleInfo>> = Backend.list("gameCircles").map { it.asJsonObject }.map {
            it to CircleInfo().apply {
                circleId = it["circleId"].asInt
                name = it["name"].asString
            }
        }

        /** The topic messages sent to the user, the newest first (under the server's lock). */
        fun myTopicMessages(): List<JsonObject> =
                Backend.list("topicMessages").map { it.asJsonObject }.filter { it["to"].asInt == myUid() }.sortedByDescending { it["id"].asInt }
    }
}
