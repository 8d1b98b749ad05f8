package unnamed

/** The listener of a title bar's menus. */
typealias OnMenuItemClickListener = TitleBar.OnMenuItemClickListener
