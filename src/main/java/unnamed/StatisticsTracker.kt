package unnamed

import com.rennonix.ga.base.util.Log

/** The statistics of page events (by their ids). */
object StatisticsTracker {

    @JvmStatic
    fun reportEvent(eventId: String) {
        Log.trace("StatisticsTracker", "event %s", eventId)
    }

    @JvmStatic
    fun trackEvent(eventId: String, params: StatisticsParams) {
        Log.trace("StatisticsTracker", "event %s %s", eventId, params)
    }

    @JvmStatic
    fun track(eventId: String) = reportEvent(eventId)

    @JvmStatic
    fun trackWithParam(eventId: String, key: String, value: String) {
        Log.trace("StatisticsTracker", "event %s %s=%s", eventId, key, value)
    }
}
