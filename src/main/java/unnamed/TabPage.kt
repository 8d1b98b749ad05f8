package unnamed

/** A home tab, or a page of one, that reloads its shown page on request. */
interface TabPage {
    fun refreshCurrentChild()
}
