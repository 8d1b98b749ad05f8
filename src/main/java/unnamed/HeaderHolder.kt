package unnamed

/** The header of the topic message list; the list shows none. */
class HeaderHolder
