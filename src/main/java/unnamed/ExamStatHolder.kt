package unnamed

/** The personality test's statistics: its clicks and results. */
class ExamStatHolder internal constructor(private val page: String) {

    fun ensureInit(): ExamStatHolder = this

    fun trackClick(name: String) = StatisticsTracker.trackWithParam(page, "click", name)

    fun trackEvent(name: String) = StatisticsTracker.trackWithParam(page, "event", name)

    fun reportResult(examName: String, count: String, state: String) =
            StatisticsTracker.trackWithParam(page, "result", "$examName/$count/$state")

    companion object {
        @JvmStatic
        val instance = ExamStatHolder("exam")
    }
}
