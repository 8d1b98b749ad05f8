package unnamed

/** The pages of the personality test, as the statistics name them. */
class ExamStatisticsHolder internal constructor(val page: String) {
    companion object {
        @JvmStatic
        val instance = ExamStatisticsHolder("exam")
    }
}
