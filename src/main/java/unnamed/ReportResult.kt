package unnamed

/** The server's answer to a report: 0 accepted. */
class ReportResult(val code: Int, val message: String?)
