package unnamed

import android.content.Context
import com.rennonix.ga.base.util.Log

/** The click statistics: a clicked element with its value. */
object ClickReporter {

    @JvmStatic
    fun report(context: Context?, event: String, value: String) {
        Log.trace("ClickReporter", "click %s %s", event, value)
    }
}
