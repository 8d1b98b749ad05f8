package unnamed

import backend.Backend
import com.google.gson.JsonObject

/**
 * The lotteries the server offers (its `lotteries`, each of a kind: "recharge", after a recharge, or
 * "general", for logging in) and the user's login lottery chances left (`loginLotteryChances`). The
 * lottery itself is drawn on its page, an outside service.
 */
class LotteryService {

    fun getRechargeLotteryInfoList(): List<LotteryInfo> = lotteries(RECHARGE)

    fun getGeneralLotteryInfoList(): List<LotteryInfo> = lotteries(GENERAL)

    fun getLoginLotteryChances(): Int = Backend.update {
        val uid = ManagerProxy.getLoginManager().myUid
        Backend.list("loginLotteryChances").map { it.asJsonObject }.firstOrNull { it["uid"].asInt == uid }?.get("chances")?.asInt ?: 0
    }

    private fun lotteries(kind: String): List<LotteryInfo> = Backend.update {
        Backend.list("lotteries").map { it.asJsonObject }.filter { it["kind"].asString == kind }.map(::lottery)
    }

    private fun lottery(json: JsonObject) =
            LotteryInfo(json["lotteryId"].asInt, json["kind"].asString, LotteryDetail(json["value"].asString, json["url"]?.asString ?: ""))

    companion object {
        const val RECHARGE = "recharge"
        const val GENERAL = "general"
    }
}
