package unnamed

/** Closes the trivia dialog. */
typealias ContinueWatchClickListener = CancelClickListener
