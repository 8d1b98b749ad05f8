package unnamed

/** A bar holding tabs, any of which can be turned off. */
interface TabLayoutHost {
    fun setTabEnabled(index: Int, enabled: Boolean)
}
