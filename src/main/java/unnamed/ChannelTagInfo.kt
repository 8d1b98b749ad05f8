package unnamed

/** A tag the channel list offers; its channels are searched by its name. */
class ChannelTagInfo(val tagId: Int, val name: String)
