package unnamed

/** The match screen's count-down: whether a match came before it ran out. */
class CountDownState(val matched: Boolean)
