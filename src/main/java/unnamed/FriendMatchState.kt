package unnamed

/** What the match screen shows of a match: the partner found, or none. */
class FriendMatchState(val matched: Boolean, val account: String, val nickname: String)
