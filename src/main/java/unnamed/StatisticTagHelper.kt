package unnamed

/** The screens whose page statistics are reported, by their tag (class name). */
object StatisticTagHelper {

    private val normalPages = mapOf("WelcomeActivity" to "page_welcome", "HomeActivity" to "page_home")
    private val extraPages = emptySet<String>()

    @JvmStatic
    fun isNormalPage(tag: String): Boolean = tag in normalPages

    /** Pages that name their own key and parameters (getPageExtraKey, getExtParams). */
    @JvmStatic
    fun isExtraPage(tag: String): Boolean = tag in extraPages

    @JvmStatic
    fun pageKeyOf(tag: String): String = normalPages[tag] ?: ""
}
