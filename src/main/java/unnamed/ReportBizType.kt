package unnamed

/** What a report is about, as the server numbers it. */
enum class ReportBizType(val value: Int) {
    BIZ_RECRUIT(5)
}
