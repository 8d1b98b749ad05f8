package unnamed

/** The phone a one-click token stands for. */
class FastLoginInfo(val phone: String)
