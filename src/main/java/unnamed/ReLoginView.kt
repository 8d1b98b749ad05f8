package unnamed

/** The re-login screen. */
interface ReLoginView
