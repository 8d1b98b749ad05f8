package unnamed

import android.os.Handler
import android.os.Looper
import backend.Backend
import com.rennonix.ga.base.concurrent.ExecutorCenter

/** The activities of the user's guild tribe (the guild's `tribeActivities`). */
class GuildTribeManager {

    fun requestGuildTribeActivityList(callback: PhaseCallback, offset: Int, count: Int) {
        ExecutorCenter.Schedulers.io().execute {
            val titles = Backend.update {
                GuildManager.myGuild()?.getAsJsonArray("tribeActivities")?.map { it.asJsonObject["title"].asString }.orEmpty()
            }.drop(offset).let { if (count > 0) it.take(count) else it }
            Handler(Looper.getMainLooper()).post { callback.onResult(0, "", titles) }
        }
    }
}
