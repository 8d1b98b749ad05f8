package unnamed

/** A row of a channel's member list. */
class ChannelMemberItem(val member: ChannelUser)
