package unnamed

/** The mall's current activity (0: none), as the server sent it. */
class MallConfigEvent(val mallActId: Int)
