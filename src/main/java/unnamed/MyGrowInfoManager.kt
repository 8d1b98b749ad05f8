package unnamed

import backend.Backend

/** The user's growth info (level and experience, red diamonds); the my-guild view model is built with it. */
class MyGrowInfoManager {

    /** The logged-in user's growth info, from the server's `growInfo`. */
    fun getMyGrowInfo(): UserGrowInfo = Backend.update {
        UserGrowInfo(Backend.list("growInfo").map { it.asJsonObject }.firstOrNull { it["uid"].asInt == GameCircleManager.myUid() }?.get("redDiamonds")?.asInt ?: 0)
    }
}
