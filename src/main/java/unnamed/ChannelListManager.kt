package unnamed

import backend.Backend

/** The channel lists of the server: the tags channels are listed by. */
class ChannelListManager {

    fun getChannelListTagInfo(): List<ChannelTagInfo> = Backend.update {
        Backend.list("channelTags").map { it.asJsonObject.let { tag -> ChannelTagInfo(tag["tagId"].asInt, tag["name"].asString) } }
    }
}
