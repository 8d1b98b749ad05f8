package unnamed

/** The platform bulletin shown above the messages: its subject and the page it opens. */
data class BulletinMsg(val subject: String, val url: String)
