package unnamed

/** The channel tags of one group (game or entertainment). */
class ChannelTagGroup(val tags: List<ChannelTag>)
