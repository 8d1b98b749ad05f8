package unnamed

/** A channel's present rocket changed its state. */
class NewRocketStateChangeEvent(val rocketState: RocketState)
