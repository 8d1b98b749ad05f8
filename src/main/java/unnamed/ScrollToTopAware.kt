package unnamed

/** A page that scrolls its list back to the top when its home tab is tapped again. */
interface ScrollToTopAware {
    fun scrollToTop()
}
