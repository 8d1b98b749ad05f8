package unnamed

/** Whether a blind-date guest has chosen. */
class DatingSelectStatus
