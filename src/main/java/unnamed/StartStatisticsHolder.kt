package unnamed

/** The test's start page, as the statistics name it. */
object StartStatisticsHolder {
    @JvmStatic
    val instance = ExamStatisticsHolder("exam_start")
}
