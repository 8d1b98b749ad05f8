package unnamed

/** Closes the trivia dialog. */
typealias WinnerCloseClickListener = CancelClickListener
