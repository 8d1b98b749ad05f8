package unnamed

import backend.Backend

/**
 * The discover page's content, as the server holds it (its `discover`: the entrances' `items`, the game
 * centre's page `gameCenterUrl`, the VIP zone's switch `vipEnabled` (VipGate's); and the activities ActivityManager reads): the entrances as last asked for.
 */
class DiscoverManager {

    @Volatile
    private var items: List<DiscoverPageItem> = emptyList()

    /** The entrance of [type] as last asked for, or one with no titles. */
    fun getDiscoverItemDetail(type: Int): DiscoverPageItem = items.firstOrNull { it.type == type } ?: DiscoverPageItem(type)

    /** Asks for the page's entrances; with them come the activities, which their subscribers are told. */
    fun requestDiscoverPageContent(callback: PhaseCallback) = answerOnMain(PhaseCallback { result, message, data ->
        if (result == 0) {
            EventBusHelper.post(WebActivityEvent(ActivityManager.getConfigs()))
            EventBusHelper.post(MallConfigEvent(ActivityManager.mallActId()))
            ActivityManager.banners()?.let { EventBusHelper.post(GameCenterBannerConfigEvent(it)) }
        }
        callback.onResult(result, message, data)
    }) {
        0 to Backend.update {
            it.getAsJsonObject("discover")?.getAsJsonArray("items")?.map { item -> item.asJsonObject }.orEmpty().map { item ->
                DiscoverPageItem(item["type"].asInt, item["title"]?.asString.orEmpty(), item["subTitle"]?.asString.orEmpty(), item["url"]?.asString.orEmpty())
            }.also { list -> items = list }
        }
    }

    fun getGameCenterUrl(): String = Backend.update { it.getAsJsonObject("discover")?.get("gameCenterUrl")?.asString.orEmpty() }
}
