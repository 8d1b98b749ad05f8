package unnamed

import com.rennonix.ga.base.util.Log

/** The match screens' second statistics channel, reporting the same pages and events. */
object MatchExtraStatistic {

    @JvmStatic
    fun ensureInit() = Unit

    @JvmStatic
    fun reportPage(page: String) = Log.trace("MatchExtraStatistic", "page %s", page)

    @JvmStatic
    fun reportNormal(event: String) = Log.trace("MatchExtraStatistic", "normal %s", event)

    @JvmStatic
    fun reportExtra(event: String) = Log.trace("MatchExtraStatistic", "extra %s", event)
}
