package unnamed

import com.rennonix.ga.base.util.Log

/** Names the page whose main-thread blocks are being watched. */
object BlockMonitor {

    @JvmStatic
    fun monitor(tag: String) {
        Log.d("BlockMonitor", "monitor %s", tag)
    }
}
