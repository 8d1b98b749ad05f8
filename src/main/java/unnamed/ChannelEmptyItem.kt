package unnamed

/** The place of a channel list that has no channels. */
class ChannelEmptyItem
