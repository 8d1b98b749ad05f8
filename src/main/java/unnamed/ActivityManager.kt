package unnamed

import backend.Backend
import com.google.gson.JsonObject
import com.rennonix.ga.model.gamecircle.ActivityBannerInfo

/**
 * The discover page's activities, as the server holds them (its `activity`: the running activity's `key` and
 * `name`, the web activities `configs`, the game centre's `banners`, the mall's activity `mallActId` and page
 * `mallUrl`), and the mall activity the user last entered.
 */
object ActivityManager {

    private var enteredMallActId = 0

    @JvmStatic
    fun getConfigs(): List<ConfigItem> = Backend.update {
        activity()?.getAsJsonArray("configs")?.map { it.asJsonObject }.orEmpty()
                .map { ConfigItem(it["key"].asString, it["name"].asString, it["url"]?.asString.orEmpty()) }
    }

    @JvmStatic
    fun banners(): List<ActivityBannerInfo>? = Backend.update {
        activity()?.getAsJsonArray("banners")?.map { it.asJsonObject }?.map { ActivityBannerInfo(it["title"].asString, it["url"]?.asString.orEmpty()) }
    }

    @JvmStatic
    fun mallActId(): Int = Backend.update { activity()?.get("mallActId")?.asInt ?: 0 }

    @JvmStatic
    fun mallUrl(): String = Backend.update { activity()?.get("mallUrl")?.asString.orEmpty() }

    @JvmStatic
    fun activityKey(): String = Backend.update { activity()?.get("key")?.asString.orEmpty() }

    @JvmStatic
    fun activityName(): String = Backend.update { activity()?.get("name")?.asString.orEmpty() }

    /** The mall activity the user entered last (0: none). */
    @JvmStatic
    fun enteredMallActId(): Int = enteredMallActId

    @JvmStatic
    fun setMallActId(mallActId: Int) {
        enteredMallActId = mallActId
    }

    private fun activity(): JsonObject? = Backend.update { it.getAsJsonObject("activity") }
}
