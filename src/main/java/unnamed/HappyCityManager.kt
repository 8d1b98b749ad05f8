package unnamed

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import backend.Backend
import com.google.gson.JsonObject
import com.rennonix.ga.model.guild.GuildLiveRoomInfo

/**
 * The live rooms of the guilds' "happy city" (the server's `liveRooms`, each of a guild and a streamer) and
 * the streamers the user follows (`follows`) who are live now. Each call loads afresh.
 */
class HappyCityManager {

    fun getLiveRoomList(guildId: Int): LiveData<Resource<List<GuildLiveRoomInfo>>> = load {
        rooms().filter { it["guildId"].asInt == guildId }.map(::room)
    }

    fun getLiveSummary(guildId: Int): LiveData<Resource<List<GuildLiveRoomInfo>>> = getLiveRoomList(guildId)

    /** The uids of the streamers the user follows who are live now. */
    fun getFollowLiveUids(): LiveData<List<Int>> = MutableLiveData<List<Int>>().also { data ->
        answerOnMain(PhaseCallback { _, _, uids -> @Suppress("UNCHECKED_CAST") (uids as? List<Int>)?.let { data.value = it } }) {
            0 to Backend.update {
                val followed = Backend.list("follows").map { it.asJsonObject }.filter { it["uid"].asInt == ManagerProxy.getLoginManager().myUid }
                        .map { it["followUid"].asInt }
                rooms().filter { it["living"].asBoolean && it["uid"].asInt in followed }.map { it["uid"].asInt }.distinct()
            }
        }
    }

    private fun <T> load(read: () -> T): LiveData<Resource<T>> = MutableLiveData<Resource<T>>().also { data ->
        @Suppress("UNCHECKED_CAST")
        answerOnMain(PhaseCallback { _, _, value -> data.value = Resource.success(value as T) }) { 0 to Backend.update { read() } }
    }

    private fun rooms() = Backend.list("liveRooms").map { it.asJsonObject }

    private fun room(json: JsonObject) =
            GuildLiveRoomInfo(json["uid"].asInt, json["title"].asString, json["audience"]?.asInt ?: 0, json["living"].asBoolean)
}
