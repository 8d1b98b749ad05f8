package unnamed

/** The result of a command in a channel (a member taken on a mic, an admin set), for the room to show. */
class ChannelCommandResult(val result: String)
