package unnamed

/** The network-state row of the messages list: shown while the network is unavailable. */
data class NetworkStateItem(val unavailable: Boolean)
