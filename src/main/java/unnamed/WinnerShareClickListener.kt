package unnamed

/** Shares the trivia game for revive cards. */
typealias WinnerShareClickListener = ShareClickListener
