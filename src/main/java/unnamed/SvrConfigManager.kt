package unnamed

import backend.Backend
import com.google.gson.JsonObject

/**
 * The server's control config (its `svrConfig`: the config page's `url`, the user-score subtitle and the
 * `controlConfig` switches). The server sends it once after start: the manager reads it when it is made and
 * tells the subscribers on the main thread.
 */
class SvrConfigManager {

    @Volatile
    var isReady = false
        private set

    init {
        answerOnMain(PhaseCallback { _, _, config ->
            isReady = true
            @Suppress("UNCHECKED_CAST")
            EventBusHelper.post(SvrControlConfigEvent(config as Map<String, String>))
            EventBusHelper.post(UserScoreSubTitleEvent(getUserScoreSubTitle()))
        }) {
            0 to getControlConfig()
        }
    }

    fun getUserScoreSubTitle(): String = Backend.update { config()?.get("userScoreSubTitle")?.asString.orEmpty() }

    fun getSvrConfigUrl(): String = Backend.update { config()?.get("url")?.asString.orEmpty() }

    fun getControlConfig(): Map<String, String> =
            Backend.update { config()?.getAsJsonObject("controlConfig")?.entrySet()?.associate { it.key to it.value.asString }.orEmpty() }

    private fun config(): JsonObject? = Backend.update { it.getAsJsonObject("svrConfig") }
}
