package unnamed

/** Closes the trivia dialog. */
typealias RecordCloseClickListener = CancelClickListener
