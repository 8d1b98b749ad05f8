package unnamed

/** A blind-date guest's choice was made public. */
class DatingOpenUserLikeEvent(val userLike: UserLikeInfo)
