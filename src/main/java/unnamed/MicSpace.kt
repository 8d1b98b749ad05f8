package unnamed

/** A mic seat of a channel: the user on it, if any, and its state (1 empty, 2 free to take, 3 closed). */
class MicSpace(val micId: Int, val channelUser: ChannelUser?, val micState: Int)
