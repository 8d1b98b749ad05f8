package unnamed

/** A platform content is shared to, by its name and the label it shows. */
class SharePlatform(val name: String, val label: String)
