package unnamed

/** A text menu of the title bar's right side. */
class TitleBarMenuItem(val index: Int, val text: String) {

    /** The menu's id, which the screens' menu handlers switch on (a home tab's bar: TitleBarFactory). */
    @JvmField
    var id = 0

    /** How a tab bar shows it (TitleBarTabs: 1 the popup menu's anchor, 256 an action icon). */
    var flag = 0

    /** The icon shown for it, 0 for its text. */
    var iconRes = 0
}
