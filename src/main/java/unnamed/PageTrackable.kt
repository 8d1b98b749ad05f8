package unnamed

import android.view.View

/** A page that page statistics can name; a root page of a tab scrolls to its top and keeps its views found. */
interface PageTrackable {

    fun id(): Int = 0

    fun tag(): String = javaClass.simpleName

    fun secondaryTag(): String = ""

    fun updateSecondaryTag(tag: String) {}

    fun scrollToTop() {}

    fun isRootPage(): Boolean = false

    fun findCachedViewById(i: Int): View? = null

    fun clearFindViewByIdCache() {}
}
