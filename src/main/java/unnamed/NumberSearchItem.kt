package unnamed

/** The search-by-number entry of a search list, for an all-digit [keyword]. */
class NumberSearchItem(val keyword: String)
