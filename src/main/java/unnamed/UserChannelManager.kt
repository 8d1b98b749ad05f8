package unnamed

import android.content.Context
import backend.Backend
import com.google.gson.JsonObject
import com.rennonix.ga.plugin.channel.ChannelInfo
import java.util.concurrent.Executors

/**
 * The users' voice channels: searching them, and the channels this device visited last (kept in
 * preferences, the newest first).
 */
class UserChannelManager {

    private val prefs = ManagerProxy.getApplication().getSharedPreferences("user_channel", Context.MODE_PRIVATE)
    private var recentChannels: List<ChannelInfo> = emptyList()
    /** The server answers the requests in the order they were made. */
    private val connection = Executors.newSingleThreadExecutor()

    /** The user's own (personal, type 1) channel among those the user manages, once they are loaded. */
    val myChannel: ChannelInfo?
        get() = myChannelList.firstOrNull { it.channelType == 1 && it.ownerUid == ManagerProxy.getLoginManager().myUid }

    /** Loads the channels the user manages, the user's own channel among them. */
    fun requestMyAdminChannelList(callback: PhaseCallback?) =
            ManagerProxy.getChannelListManager().requestMyManagerChannelList(PhaseCallback { result, message, data ->
                callback?.onResult(result, message, data)
            })

    /** The channels the user manages, as last loaded. */
    val myChannelList: List<ChannelInfo>
        get() = ManagerProxy.getChannelListManager().getMyManagerChannelList()

    /** How many channels the user collected, as last loaded. */
    val myCollectChannelSize: Int
        get() = ManagerProxy.getChannelListManager().getMyCollectionList().size

    fun requestMyCollectionList(callback: PhaseCallback) = ManagerProxy.getChannelListManager().requestMyCollectionList(callback)

    fun requestMyCollectionListWithFrequency(callback: PhaseCallback) = requestMyCollectionList(callback)

    fun getRecentChannelList(): List<ChannelInfo> = recentChannels

    fun getRecentChannelID(): IntArray =
            prefs.getString("recent", "")!!.split(',').filter { it.isNotEmpty() }.map { it.toInt() }.toIntArray()

    /** A visited channel goes first in the recent ones (at most [MAX_RECENT]). */
    fun addRecentChannel(channelId: Int) {
        val ids = (listOf(channelId) + getRecentChannelID().filter { it != channelId }).take(MAX_RECENT)
        prefs.edit().putString("recent", ids.joinToString(",")).apply()
    }

    /**
     * The channels of a word: for a number those whose id has it, for a tag search ([searchType] 1) those of
     * the tag, else those whose name has it.
     */
    fun requestUserChannelByWord(word: String, searchType: Int, callback: PhaseCallback) = request(callback) { channels ->
        channels.filter {
            when {
                searchType == 1 -> it.tag == word
                word.all { c -> c.isDigit() } -> it.channelId.toString().contains(word)
                else -> it.name.contains(word, ignoreCase = true)
            }
        }
    }

    /** The channels of the ids, in their order; they become the recent channels. */
    fun requestUserChannelInfo(ids: IntArray, callback: PhaseCallback) = request(PhaseCallback { result, message, data ->
        @Suppress("UNCHECKED_CAST")
        recentChannels = data as List<ChannelInfo>
        callback.onResult(result, message, data)
    }) { channels -> ids.toList().mapNotNull { id -> channels.firstOrNull { it.channelId == id } } }

    private fun request(callback: PhaseCallback, select: (List<ChannelInfo>) -> List<ChannelInfo>) = answerOnMain(callback, connection) {
        0 to select(Backend.update { Backend.list("channels").map { channelInfo(it.asJsonObject) } })
    }

    companion object {
        private const val MAX_RECENT = 10

        fun channelInfo(json: JsonObject) = ChannelInfo().apply {
            channelId = json["channelId"].asInt
            displayId = json["displayId"]?.asInt ?: channelId
            channelType = json["channelType"]?.asInt ?: 0
            name = json["name"].asString
            tag = json["tag"]?.asString.orEmpty()
            icon = json["icon"]?.asString.orEmpty()
            ownerUid = json["ownerUid"]?.asInt ?: 0
            isRecommend = json["recommend"]?.asBoolean == true
        }
    }
}
