package unnamed

/** A page that page statistics can name. */
interface PageTrackable {

    fun id(): Int

    fun tag(): String

    fun secondaryTag(): String

    fun updateSecondaryTag(tag: String)
}
