package unnamed

/** The state of a channel's present rocket. */
class RocketState
