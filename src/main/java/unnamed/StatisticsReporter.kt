package unnamed

/** Reports a page shown to the statistics of a [ExamStatisticsHolder]. */
object StatisticsReporter {
    @JvmStatic
    fun report(holder: ExamStatisticsHolder, pageName: String) = StatisticsTracker.trackWithParam(holder.page, "page", pageName)
}
