package unnamed

import backend.Backend
import com.rennonix.ga.plugin.channel.ChannelInfo

/**
 * The channel lists of the server: the tags channels are listed by, the channels the user collected (the
 * server's `collectedChannels`, a record per user and channel) and those the user manages (owns or is admin of).
 */
class ChannelListManager {

    /** The user's collected channels as last loaded; the one list, which the screens showing it hold. */
    private val myCollectionList = ArrayList<ChannelInfo>()

    private var myManagerChannelList: List<ChannelInfo> = emptyList()

    fun getChannelListTagInfo(): List<ChannelTagInfo> = Backend.update {
        Backend.list("channelTags").map { it.asJsonObject.let { tag -> ChannelTagInfo(tag["tagId"].asInt, tag["name"].asString) } }
    }

    fun getMyCollectionList(): List<ChannelInfo> = myCollectionList

    fun getMyManagerChannelList(): List<ChannelInfo> = myManagerChannelList

    /** The channels the user collected that still stand, in the order they were collected. */
    fun requestMyCollectionList(callback: PhaseCallback) = answerOnMain(PhaseCallback { result, message, data ->
        @Suppress("UNCHECKED_CAST")
        if (result == 0) myCollectionList.apply { clear(); addAll(data as List<ChannelInfo>) }
        callback.onResult(result, message, data)
    }) {
        val uid = ManagerProxy.getAccountManager().myUid
        0 to Backend.update {
            Backend.list("collectedChannels").map { it.asJsonObject }.filter { it["uid"].asInt == uid }
                    .mapNotNull { ChannelManager.channel(it["channelId"].asInt) }
                    .map { UserChannelManager.channelInfo(it).apply { hasCollected = true } }
        }
    }

    /** The channels the user owns or is an admin of. */
    fun requestMyManagerChannelList(callback: PhaseCallback) = answerOnMain(PhaseCallback { result, message, data ->
        @Suppress("UNCHECKED_CAST")
        if (result == 0) myManagerChannelList = data as List<ChannelInfo>
        callback.onResult(result, message, data)
    }) {
        val uid = ManagerProxy.getAccountManager().myUid
        0 to Backend.update {
            Backend.list("channels").map { it.asJsonObject }
                    .filter { it["ownerUid"]?.asInt == uid || it.getAsJsonArray("admins")?.any { admin -> admin.asInt == uid } == true }
                    .map(UserChannelManager::channelInfo)
        }
    }

    fun isMyManagerChannel(channelId: Int): Boolean = myManagerChannelList.any { it.channelId == channelId }

    /** Drops a channel from the collected ones (on the main thread). */
    fun deleteChannel(channelId: Int) {
        myCollectionList.removeAll { it.channelId == channelId }
    }
}
