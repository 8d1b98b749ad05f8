package unnamed

import com.rennonix.ga.base.util.Log

/** Reports page views and events of a page. */
object ReportHelper2 {

    @JvmStatic
    fun report(page: Any?, event: String, value: String) {
        Log.trace("ReportHelper2", "%s %s %s", page, event, value)
    }
}
