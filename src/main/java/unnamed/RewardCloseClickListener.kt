package unnamed

/** Closes the trivia dialog. */
typealias RewardCloseClickListener = CancelClickListener
