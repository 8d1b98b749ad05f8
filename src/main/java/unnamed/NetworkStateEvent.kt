package unnamed

/** The sticky EventBus event of a change of the network state (current and last). */
data class NetworkStateEvent(val current: NetworkState, val last: NetworkState)
