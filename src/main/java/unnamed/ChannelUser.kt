package unnamed

/** A user in a voice channel. */
class ChannelUser(val account: String, val uid: Int, val nickName: String)
