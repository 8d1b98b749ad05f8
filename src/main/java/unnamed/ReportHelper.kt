package unnamed

/** Reports of the re-login screen; it reports nothing of its own. */
class ReportHelper
