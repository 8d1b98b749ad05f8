package unnamed

/** A web activity the server runs: its key, name and page. */
data class ConfigItem(val key: String, val name: String, val url: String)
