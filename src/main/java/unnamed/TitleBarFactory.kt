package unnamed

import android.app.Activity

/** Makes the items of a home tab's bar (TitleBarTabs). */
object TitleBarFactory {

    /** The home tab's left item: none, as the bottom bar switches the home tabs. */
    @JvmStatic
    fun createNavigationItem(activity: Activity?): TitleBarMenuItem = TitleBarMenuItem(0, "")

    /** A menu with [id], its text and its icon. */
    @JvmStatic
    fun createMenuItem(id: Int, text: String, iconRes: Int): TitleBarMenuItem = TitleBarMenuItem(0, text).also {
        it.id = id
        it.iconRes = iconRes
    }

    /** An icon with its text (the description of the icon). */
    @JvmStatic
    fun createIconItem(text: String, iconRes: Int): TitleBarMenuItem = TitleBarMenuItem(0, text).also { it.iconRes = iconRes }
}
