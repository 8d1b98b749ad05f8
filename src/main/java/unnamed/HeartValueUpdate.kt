package unnamed

/** A change of the blind-date heart values. */
class HeartValueUpdate
