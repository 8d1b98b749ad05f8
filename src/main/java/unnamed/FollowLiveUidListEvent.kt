package unnamed

/** The server's push of the followed streamers live now. */
class FollowLiveUidListEvent(val uids: List<Int>)
