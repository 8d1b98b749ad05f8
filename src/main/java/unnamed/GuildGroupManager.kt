package unnamed

import backend.Backend
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.model.guild.GuildGroupInfo
import com.rennonix.ga.service.guild.IGuildEvent

/**
 * The chat groups of the user's guild (the guild's `groups`, in the order the managers arranged): all of
 * them, the game groups, the user's own; the chairman and vice-chairmen make and dismiss groups.
 */
class GuildGroupManager {

    fun getAllGroupByEditableOrder(callback: PhaseCallback) = request(callback) { _, groups -> 0 to infos(groups) }

    fun getGameGroupByEditableOrder(callback: PhaseCallback) = request(callback) { _, groups -> 0 to infos(groups).filter { it.gameGroup } }

    fun getMyGroups(callback: PhaseCallback) = request(callback) { _, groups ->
        0 to infos(groups).filter { info -> groups.map { it.asJsonObject }.first { it["groupId"].asLong == info.groupId }
                .getAsJsonArray("memberUids")?.any { it.asInt == GameCircleManager.myUid() } == true }
    }

    fun createGroup(name: String, callback: PhaseCallback) = change(callback) { groups ->
        // the ids run over every guild's groups, so that each group's account is its own
        val id = (guildGroups(Backend.list("guilds").map { it.asJsonObject }).maxOfOrNull { it["groupId"].asLong } ?: 0L) + 1
        groups.add(JsonObject().apply {
            addProperty("groupId", id)
            addProperty("account", "group$id")
            addProperty("name", name)
            add("memberUids", JsonArray().apply { add(GameCircleManager.myUid()) })
        })
    }

    fun dismissGroup(groupId: Long, callback: PhaseCallback) = change(callback) { groups ->
        groups.firstOrNull { it.asJsonObject["groupId"].asLong == groupId }?.let { groups.remove(it) }
    }

    /** A change of the chairman's or a vice-chairman's; the group handlers are told. */
    private fun change(callback: PhaseCallback, action: (JsonArray) -> Unit) = request(PhaseCallback { result, message, data ->
        if (result == 0) EventCenter.notifyClients(IGuildEvent.GuildGroupEvent::class.java, "onGuildGroupChange")
        callback.onResult(result, message, data)
    }) { member, groups ->
        val role = member["role"].asInt
        if (role != GuildManager.ROLE_CHAIRMAN && role != GuildManager.ROLE_VICE_CHAIRMAN) ErrorMessageUtil.NO_PERMISSION to null
        else 0.also { action(groups) } to null
    }

    private fun request(callback: PhaseCallback, action: (JsonObject, JsonArray) -> Pair<Int, Any?>) = answerOnMain(callback) {
        Backend.update {
            val guild = GuildManager.myGuild()
            if (guild == null) {
                ErrorMessageUtil.NOT_IN_GUILD to null
            } else {
                action(GuildManager.myMember(guild)!!, guild.getAsJsonArray("groups") ?: JsonArray().also { guild.add("groups", it) })
            }
        }
    }

    private fun guildGroups(guilds: List<JsonObject>) = guilds.flatMap { it.getAsJsonArray("groups")?.map { group -> group.asJsonObject }.orEmpty() }

    private fun infos(groups: JsonArray) = groups.map { it.asJsonObject }.map(::info)

    private fun info(json: JsonObject) = GuildGroupInfo().apply {
        groupId = json["groupId"].asLong
        groupAccount = json["account"].asString
        name = json["name"].asString
        gameGroup = json.has("gameId")
        memberCount = json.getAsJsonArray("memberUids")?.size() ?: 0
    }

    /** The name of the chat group [account]: a guild's group, a guild's own chat, or a temporary group; empty if none. */
    fun getChattingGroupName(account: String): String = Backend.update {
        val guilds = Backend.list("guilds").map { it.asJsonObject }
        (guildGroups(guilds) + guilds + Backend.list("tempGroups").map { it.asJsonObject })
                .firstOrNull { it["account"]?.asString == account }?.get("name")?.asString.orEmpty()
    }
}
