package unnamed

/** A tag a channel may take as its subject; a hidden one is offered to no entertainment channel. */
class ChannelTag(val tagId: Int, val name: String, val isHidden: Boolean)
