package unnamed

/** A blind date that ended in a match (BlindDateSuccessViewModel's data). */
class BlindDateSuccessInfo
