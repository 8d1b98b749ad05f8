package unnamed

import backend.Backend

/** The server's switch of the VIP zone (its `discover`'s `vipEnabled`), read afresh by [prepare]. */
object VipGate {

    @Volatile
    private var enabled = false

    @JvmStatic
    fun prepare() {
        enabled = Backend.update { it.getAsJsonObject("discover")?.get("vipEnabled")?.asBoolean == true }
    }

    @JvmStatic
    fun isVipEnabled(): Boolean = enabled
}
