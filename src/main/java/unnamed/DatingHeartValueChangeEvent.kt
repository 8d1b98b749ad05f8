package unnamed

/** The blind-date heart values changed. */
class DatingHeartValueChangeEvent(val updateData: HeartValueUpdate)
