package unnamed

/** A friend match: the user ([userA]) and the partner found ([userB], null when no one was found). */
class MatchResult(val userA: UserInfo?, val userB: UserInfo?, val matchType: Int)
