package unnamed

import android.support.v4.util.ArrayMap
import backend.Backend
import com.google.gson.JsonObject

/** Sends fragment page reports (exposure, quit) to the statistics server. */
class PageReporter private constructor() {

    fun reportPage(pageName: String, pageSource: String = "", eventType: String, exposureTime: String,
                   pageExtras: ArrayMap<String, String>? = null) {
        val record = JsonObject().apply {
            addProperty("pageName", pageName)
            addProperty("pageSource", pageSource)
            addProperty("event", eventType)
            addProperty("exposureTime", exposureTime)
            pageExtras?.forEach { (k, v) -> addProperty(k, v) }
        }
        Backend.update { Backend.list("pageReports").add(record) }
    }

    companion object {
        private val instance = PageReporter()

        @JvmStatic
        fun getInstance() = instance
    }
}
