package unnamed

/** Closes the trivia dialog. */
typealias RecordContinueWatchClickListener = CancelClickListener
