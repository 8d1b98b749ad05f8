package unnamed

import backend.Backend

/** The games' settings of the server's control config. */
class GameConfig {

    /** Quick match is offered unless the server switched it off ("quick_match" "0"). */
    val quickMatchEnterState: Boolean
        get() = Backend.update { it.getAsJsonObject("svrConfig")?.getAsJsonObject("controlConfig")?.get("quick_match")?.asString != "0" }
}
