package unnamed

/** The blind date of the channel the user is in moved to another phase. */
class BlindDatePhaseEvent(val phase: Int)
