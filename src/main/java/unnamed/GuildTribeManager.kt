package unnamed

import backend.Backend

/** The activities of the user's guild tribe (the guild's `tribeActivities`). */
class GuildTribeManager {

    fun requestGuildTribeActivityList(callback: PhaseCallback, offset: Int, count: Int) = answerOnMain(callback) {
        0 to Backend.update {
            GuildManager.myGuild()?.getAsJsonArray("tribeActivities")?.map { it.asJsonObject["title"].asString }.orEmpty()
        }.drop(offset).let { if (count > 0) it.take(count) else it }
    }
}
