package unnamed

/** The friend match's statistics: a test statistics holder of the match page. */
object MatchStatHolder {
    @JvmStatic
    val instance = ExamStatHolder("match")
}
