package unnamed

/** The item of a search list that found nothing on the server. */
class EmptySearchItem
