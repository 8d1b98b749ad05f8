package unnamed

/** The blind-date guests' choosing states changed. */
class DatingSelectStatusUpdateEvent(val statusList: MutableList<DatingSelectStatus>)
