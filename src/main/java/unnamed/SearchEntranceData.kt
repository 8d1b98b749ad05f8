package unnamed

/** What the global-search entrance shows: its hint. */
data class SearchEntranceData(val hint: String)
