package unnamed

import backend.Backend
import com.rennonix.ga.client.channel.home.EntertainmentTabFragment

/** The server's switch of the happy city ("happy_city" "0" in its control config): while off, the entertainment tab keeps to its own page. */
object FeatureGate {

    @JvmStatic
    fun isEnabled(): Boolean = Backend.update { it.getAsJsonObject("svrConfig")?.getAsJsonObject("controlConfig")?.get("happy_city")?.asString == "0" }

    @JvmStatic
    fun redirectToDefault() = EntertainmentTabFragment.setSelectedUid(EntertainmentTabFragment.myTabIndex)
}
