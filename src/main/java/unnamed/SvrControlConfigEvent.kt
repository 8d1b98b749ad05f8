package unnamed

/** The server's control config switches, as it sent them. */
class SvrControlConfigEvent(private val controlConfig: Map<String, String>) {
    fun getControlConfig(): Map<String, String> = controlConfig
}
