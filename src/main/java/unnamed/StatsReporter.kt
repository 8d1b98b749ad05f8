package unnamed

import com.rennonix.ga.base.util.Log

/** Statistics of the UGC newcomer guide. */
object StatsReporter {

    /** The guide was shown. */
    @JvmStatic
    fun reportShow() {
        Log.trace("StatsReporter", "ugc newcomer guide shown")
    }
}
