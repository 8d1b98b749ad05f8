package unnamed

/** The answer to a login or a registration. */
typealias LoginCallback = PhaseCallback
