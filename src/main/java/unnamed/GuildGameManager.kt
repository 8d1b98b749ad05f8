package unnamed

import android.text.format.DateUtils
import backend.Backend
import com.google.gson.JsonObject
import com.rennonix.ga.model.game.Game
import com.rennonix.ga.model.guild.GuildMainGameInfo
import com.rennonix.ga.model.guild.permission.GuildPermissionV2

/**
 * The games of the user's guild (the guild's `games`): adding them (members with the game permission, up to
 * the guild's game limit), their download URL and description, and the guild's game slots.
 */
class GuildGameManager {

    fun getMyGuildGameCount(): Int = getMyGuildGameList().size

    fun getMyGuildGameList(): List<Game> = Backend.update { GuildManager.myGuild()?.let { GameManager.guildGames(it) }.orEmpty() }

    /** The games added to the guild in the last week. */
    fun getNewGuildGameIdList(): List<Int> = Backend.update {
        val since = System.currentTimeMillis() - NEW_DAYS * DateUtils.DAY_IN_MILLIS
        GuildManager.myGuild()?.getAsJsonArray("games")?.map { it.asJsonObject }.orEmpty().filter { (it["addedAt"]?.asLong ?: 0) > since }.map { it["gameId"].asInt }
    }

    fun requestMyGuildGameList(callback: PhaseCallback) = request(callback) { _, guild -> 0 to GameManager.guildGames(guild) }

    /** Adds the games to the user's guild, while it has room for them (its slots and its extra ones). */
    fun addGames(gameIds: List<Int>, callback: PhaseCallback) = request(callback) { member, guild ->
        val games = guild.getAsJsonArray("games") ?: com.google.gson.JsonArray().also { guild.add("games", it) }
        val limit = (guild["gameLimit"]?.asInt ?: GuildManager.DEFAULT_GAME_LIMIT) + (guild["extraSlots"]?.asInt ?: 0)
        val added = gameIds.filter { id -> games.none { it.asJsonObject["gameId"].asInt == id } }
        when {
            !GuildPermissionV2.havePermission(member["permission"]?.asInt ?: 0, GuildPermissionV2.MANAGE_GAMES) -> ErrorMessageUtil.NO_PERMISSION to null
            games.size() + added.size > limit -> ErrorMessageUtil.GAME_LIMIT to null
            else -> 0 to added.onEach { id -> games.add(JsonObject().apply {
                addProperty("gameId", id)
                addProperty("addedAt", System.currentTimeMillis())
            }) }
        }
    }

    fun modifyGuildGame(game: Game, callback: PhaseCallback) = edit(game.gameID, callback) {
        it.addProperty("url", game.gameUrl)
        it.addProperty("desc", game.gameDesc)
    }

    fun setGameUseCustomUrl(gameId: Int, useCustomUrl: Boolean, callback: PhaseCallback) = edit(gameId, callback) {
        it.addProperty("useCustomUrl", useCustomUrl)
    }

    /** The game slots of the guild: its level, contribution, the slots used of its limit, and the extra slots. */
    fun requestGuildGameList(guildId: Int, callback: PhaseCallback) = answerOnMain(callback) {
        0 to Backend.update {
            Backend.list("guilds").map { it.asJsonObject }.firstOrNull { it["guildId"].asInt == guildId }?.let { guild ->
                GuildMainGameInfo().apply {
                    level = guild["level"]?.asInt ?: 1
                    contribution = guild.getAsJsonArray("contributions")?.sumOf { it.asJsonObject["value"].asInt } ?: 0
                    gameList = GameManager.guildGames(guild)
                    gameCount = gameList.size
                    gameAll = guild["gameLimit"]?.asInt ?: GuildManager.DEFAULT_GAME_LIMIT
                    extraCost = guild["extraSlotCost"]?.asInt ?: 0
                    extraCount = guild["extraSlots"]?.asInt ?: 0
                    extraAll = guild["extraSlotsMax"]?.asInt ?: 0
                }
            }
        }
    }

    /** Changes a game of the user's guild, for a member with the game permission. */
    private fun edit(gameId: Int, callback: PhaseCallback, change: (JsonObject) -> Unit) = request(callback) { member, guild ->
        if (!GuildPermissionV2.havePermission(member["permission"]?.asInt ?: 0, GuildPermissionV2.MANAGE_GAMES)) {
            ErrorMessageUtil.NO_PERMISSION to null
        } else {
            guild.getAsJsonArray("games")?.map { it.asJsonObject }?.firstOrNull { it["gameId"].asInt == gameId }?.let(change)
            0 to null
        }
    }

    private fun request(callback: PhaseCallback, action: (JsonObject, JsonObject) -> Pair<Int, Any?>) = answerOnMain(callback) {
        Backend.update {
            val guild = GuildManager.myGuild()
            if (guild == null) ErrorMessageUtil.NOT_IN_GUILD to null else action(GuildManager.myMember(guild)!!, guild)
        }
    }

    companion object {
        private const val NEW_DAYS = 7
    }
}
