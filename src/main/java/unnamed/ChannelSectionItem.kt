package unnamed

/** A divider between parts of the channel list. */
class ChannelSectionItem
