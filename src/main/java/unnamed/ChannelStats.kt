package unnamed

import com.rennonix.ga.base.util.Log

/** Performance statistics: how long a fragment's lifecycle steps took. */
object ChannelStats {

    @JvmStatic
    fun reportDuration(name: String, eventId: Int, duration: Long) {
        Log.trace("ChannelStats", "%s step %d took %d ms", name, eventId, duration)
    }
}
