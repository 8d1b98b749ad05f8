package unnamed

enum class NetworkState {
    CONNECTED,
    DISCONNECTED,
    UNAVAILABLE
}
