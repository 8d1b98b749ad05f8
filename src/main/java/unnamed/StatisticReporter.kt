package unnamed

import android.support.v4.util.ArrayMap
import backend.Backend
import com.google.gson.JsonObject

/** Sends page statistics (a page shown, a page left) to the statistics server. */
class StatisticReporter private constructor() {

    fun report(pageKey: String, pageName: String? = null, eventTag: String?, matchKey: String,
               extParams: ArrayMap<String, String>? = null) {
        val record = JsonObject().apply {
            addProperty("pageKey", pageKey)
            addProperty("pageName", pageName)
            addProperty("event", eventTag)
            addProperty("matchKey", matchKey)
            extParams?.forEach { (k, v) -> addProperty(k, v) }
        }
        Backend.update { Backend.list("pageStatistics").add(record) }
    }

    companion object {
        private val instance = StatisticReporter()

        @JvmStatic
        fun instance() = instance
    }
}
