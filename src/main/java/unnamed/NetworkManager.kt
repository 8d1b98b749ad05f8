package unnamed

/** The connection to the server: remembers why it was closed on the user (kicked, auto-login failed). */
class NetworkManager {

    var kickedInfo: String? = null

    var autoLoginFailInfo: AutoLoginFailInfo? = null
}
