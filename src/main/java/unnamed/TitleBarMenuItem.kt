package unnamed

/** A text menu of the title bar's right side. */
class TitleBarMenuItem(val index: Int, val text: String)
