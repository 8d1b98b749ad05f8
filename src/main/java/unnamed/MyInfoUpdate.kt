package unnamed

/** The user's profile after a change: the nickname and the mic frame worn (0 none). */
class MyInfoUpdate(val nickname: String, val mikeFrameId: Int)
