package unnamed

/** An icon menu of the II-style title bar: 1 the first, 2 the second. */
class TitleMenuItem(private val id: Int) {
    fun getId(): Int = id
}
