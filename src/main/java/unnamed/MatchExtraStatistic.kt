package unnamed

/** The match screens' second statistics channel, reporting the same pages and events. */
object MatchExtraStatistic : MatchStatisticChannel("MatchExtraStatistic")
