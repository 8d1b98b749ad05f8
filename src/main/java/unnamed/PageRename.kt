package unnamed

/** The fragments whose pages are reported, and the names they are reported by. */
object PageRename {

    private val reportList = mapOf("WelcomeFragment" to "welcome", "LoginFragment" to "login")
    private val extraReportList = emptySet<String>()

    @JvmStatic
    fun isInReportList(tag: String): Boolean = tag in reportList

    /** Fragments that give their own page name, source and extras. */
    @JvmStatic
    fun isInExtraReportList(tag: String): Boolean = tag in extraReportList

    @JvmStatic
    fun getPageName(tag: String): String = reportList[tag] ?: tag
}
