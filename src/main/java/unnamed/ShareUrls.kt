package unnamed

/** The addresses shares point at; the QQ share image service (cgi) is not reachable here, so it has none. */
object ShareUrls {
    @JvmField
    val cgiUrl: String? = null
}
