package unnamed

/** Closes the trivia dialog. */
typealias LoserCloseClickListener = CancelClickListener
