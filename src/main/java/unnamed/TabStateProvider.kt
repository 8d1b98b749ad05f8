package unnamed

import backend.Backend

/** Whether the gang-up tab's guild-hall tab is on: the server's control config `guild_hall` (on unless "0"). */
object TabStateProvider {

    @JvmStatic
    fun isGuildHallTabEnabled(): Boolean =
            Backend.update { it.getAsJsonObject("svrConfig")?.getAsJsonObject("controlConfig")?.get("guild_hall")?.asString != "0" }
}
