package unnamed

/** Whom a blind-date guest likes, made public. */
class UserLikeInfo
