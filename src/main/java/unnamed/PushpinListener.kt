package unnamed

/** The host of the pushpin bar: told when the user closes the bar. */
interface PushpinListener {
    fun onPushpinClose()
}
