package unnamed

/** The user chose to report the item a dialog is about. */
fun interface ReportClickListener {
    fun onReportClick()
}
