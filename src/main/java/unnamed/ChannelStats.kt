package unnamed

import com.rennonix.ga.base.util.Log

/** Statistics: how long a fragment's lifecycle steps took, and events. */
object ChannelStats {

    @JvmStatic
    fun reportDuration(name: String, eventId: Int, duration: Long) {
        Log.trace("ChannelStats", "%s step %d took %d ms", name, eventId, duration)
    }

    /** An event of the channel statistics (by its id). */
    @JvmStatic
    fun report(eventId: String) {
        Log.trace("ChannelStats", "event %s", eventId)
    }

    @JvmStatic
    fun track(eventId: String) = report(eventId)

    @JvmStatic
    fun trackWithProperty(eventId: String, key: String, value: String) {
        Log.trace("ChannelStats", "event %s %s=%s", eventId, key, value)
    }
}
