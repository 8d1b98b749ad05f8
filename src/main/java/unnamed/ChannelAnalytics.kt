package unnamed

import android.content.Context
import com.rennonix.ga.base.util.Log

/** The channel analytics: an event of a page with its value. */
object ChannelAnalytics {

    @JvmStatic
    fun report(page: Any?, event: String, value: String) {
        Log.trace("ChannelAnalytics", "%s %s %s", page, event, value)
    }

    @JvmStatic
    fun track(page: Any?, event: String, value: String) = report(page, event, value)

    @JvmStatic
    fun onEvent(context: Context?, event: String, value: String) = report(context, event, value)
}
