package unnamed

import com.rennonix.ga.base.util.Log

/** The match screens' statistics: their pages and the events before a failed match (normal) and after one (extra). */
object MatchStatistic {

    @JvmStatic
    fun ensureInit() = Unit

    @JvmStatic
    fun reportPage(page: String) = Log.trace("MatchStatistic", "page %s", page)

    @JvmStatic
    fun reportNormal(event: String) = Log.trace("MatchStatistic", "normal %s", event)

    @JvmStatic
    fun reportExtra(event: String) = Log.trace("MatchStatistic", "extra %s", event)
}
