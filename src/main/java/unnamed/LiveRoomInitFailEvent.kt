package unnamed

/** A live room could not be set up: the error code. */
class LiveRoomInitFailEvent(val code: Int)
