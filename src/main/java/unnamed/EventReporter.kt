package unnamed

import backend.Backend
import com.google.gson.JsonObject

/** Reports to the server what users search for, and where (the server's list `searchReports`). */
class EventReporter {
    companion object {
        @JvmField
        val COMPANION = EventReporterCompanion()

        @JvmStatic
        fun reportSearch(keyword: String, source: String) {
            Backend.update { Backend.list("searchReports").add(JsonObject().apply {
                addProperty("keyword", keyword)
                addProperty("source", source)
            }) }
        }
    }
}
