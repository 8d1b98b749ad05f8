package unnamed

/** The menu item of a home tab's title bar. */
typealias TabMenuItem = TitleBarMenuItem
