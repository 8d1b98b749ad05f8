package unnamed

/** A dialog the trivia console shows. */
typealias ConsoleDialog = android.app.Dialog
