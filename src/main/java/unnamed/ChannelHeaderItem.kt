package unnamed

/** The title of a group of the channel list. */
class ChannelHeaderItem(val title: String)
