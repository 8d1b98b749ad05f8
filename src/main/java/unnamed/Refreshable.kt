package unnamed

/** A home tab, or a page of one, that reloads what it shows on request. */
interface Refreshable {
    fun refresh()
}
