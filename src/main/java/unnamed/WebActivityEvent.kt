package unnamed

/** The web activities the server runs, as it sent them. */
class WebActivityEvent(val value: List<ConfigItem>)
