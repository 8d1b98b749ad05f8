package unnamed

import android.content.Intent

/** Gives a screen its page id, and the id of the page that opened it (intent extra "page_parent_id"). */
class PageTracker(private val name: String) {

    private val id = ++lastId
    private var parentId = -1
    private var secondaryTag = "UNKNOWN"

    fun parseIntent(intent: Intent?) {
        parentId = intent?.getIntExtra(EXTRA_PARENT_ID, -1) ?: -1
    }

    fun updateIntent(intent: Intent?) {
        parseIntent(intent)
    }

    fun updateSecondaryTag(tag: String) {
        secondaryTag = tag
    }

    fun id(): Int = id

    fun parentId(): Int = parentId

    fun tag(): String = name

    fun secondaryTag(): String = secondaryTag

    companion object {
        const val EXTRA_PARENT_ID = "page_parent_id"
        private var lastId = 0
    }
}
