package unnamed

/** Whether the server's control config has a config page, and whether it came. */
class SvrConfigHelper {

    private val manager = ManagerProxy.get(SvrConfigManager::class.java)

    fun isSvrConfigEnabled(): Boolean = manager.getSvrConfigUrl().isNotEmpty()

    fun isSvrConfigReady(): Boolean = manager.isReady
}
