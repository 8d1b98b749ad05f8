package unnamed

import backend.Backend
import com.google.gson.JsonObject

/**
 * Pushpin broadcasts (the server's `pushpins`): a text pinned to every member of a guild, sent from the guild's
 * chat or one of its groups by the guild's chairman, a vice-chairman or an admin.
 */
class PushpinManager {

    /** [uid] may broadcast from the chat [account]: it is a guild's chat or group and [uid] one who may broadcast there. */
    fun canSendBroadcast(account: String?, uid: Long): Boolean = Backend.update {
        GuildManager.guild(ChattingUtils.getGuildId(account))?.let { mayBroadcast(it, uid) } == true
    }

    /** Sends [text] to the members of guild [guildId]. */
    fun sendBroadcast(guildId: Int, text: String, callback: PhaseCallback) = answerOnMain(callback) {
        Backend.update {
            val guild = GuildManager.guild(guildId.toLong())
            val uid = ManagerProxy.getAccountManager().myUid
            when {
                guild == null -> ErrorMessageUtil.NOT_IN_GUILD to null
                !mayBroadcast(guild, uid.toLong()) -> ErrorMessageUtil.NO_PERMISSION to null
                else -> 0.also {
                    Backend.list("pushpins").add(JsonObject().apply {
                        addProperty("guildId", guildId)
                        addProperty("uid", uid)
                        addProperty("text", text)
                        addProperty("time", System.currentTimeMillis())
                    })
                } to null
            }
        }
    }

    private fun mayBroadcast(guild: JsonObject, uid: Long): Boolean = guild.getAsJsonArray("members")?.map { it.asJsonObject }
            ?.firstOrNull { it["uid"].asLong == uid }
            ?.let { it["role"].asInt == GuildManager.ROLE_CHAIRMAN || it["role"].asInt == GuildManager.ROLE_VICE_CHAIRMAN || it["admin"]?.asBoolean == true } == true
}
