package unnamed

import com.rennonix.ga.base.util.Log

/** The match screens' statistics: their pages and the events before a failed match (normal) and after one (extra). */
object MatchStatistic : MatchStatisticChannel("MatchStatistic")

/** A statistics channel of the match screens, logging under [tag]. */
open class MatchStatisticChannel(private val tag: String) {

    fun ensureInit() = Unit

    fun reportPage(page: String) = Log.trace(tag, "page %s", page)

    fun reportNormal(event: String) = Log.trace(tag, "normal %s", event)

    fun reportExtra(event: String) = Log.trace(tag, "extra %s", event)
}
