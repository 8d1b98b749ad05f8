package unnamed

import backend.Backend
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.rennonix.ga.model.game.Game
import com.rennonix.ga.model.gamecircle.GameCircleInfo
import com.rennonix.ga.model.gamecircle.GuildRecruitDetailInfo
import com.rennonix.ga.model.gamecircle.RecruitParamsInfo
import com.rennonix.ga.model.guild.GuildDetailInfo

/** The games of the server, and the games of guilds. */
class GameManager {

    private var guildPlayingGames: List<Game> = emptyList()

    /** The guild's games, the most played first. */
    fun getGuildGameList(info: GuildDetailInfo?): List<Game> =
            info?.let { guild -> Backend.update { GuildManager.guild(guild.guildId)?.let(::guildGames) } }.orEmpty()

    /** The games the members of the user's guild play, as last asked for. */
    fun getSearchGuildPlayingGameList(): List<Game> = guildPlayingGames

    fun requestSearchGuildGamePlay(callback: PhaseCallback) = request(callback) {
        (GuildManager.myGuild()?.let(::guildGames).orEmpty()).also { guildPlayingGames = it }
    }

    fun queryHotGames(callback: PhaseCallback) = request(callback) { games().filter { it.second }.map { it.first } }

    /** The games whose name has the query. */
    fun searchGame(query: String, exact: Boolean, callback: PhaseCallback) = request(callback) {
        games().map { it.first }.filter { if (exact) it.gameName == query else it.gameName.contains(query, ignoreCase = true) }
    }

    private fun request(callback: PhaseCallback, load: () -> Any?) = answerOnMain(callback) { 0 to Backend.update { load() } }

    /** The game areas (games) and the game circles whose name has the keyword, the games first. */
    fun searchGameAreaAndGameCircle(keyword: String, callback: PhaseCallback) = request(callback) {
        val games = Backend.list("games").map { it.asJsonObject }.map { Triple(GameCircleInfo.TYPE_GAME, it["gameId"].asInt, it["name"].asString) }
        val circles = GameCircleManager.circles().map { Triple(GameCircleInfo.TYPE_CIRCLE, it.second.circleId, it.second.name) }
        (games + circles).filter { it.third.contains(keyword, ignoreCase = true) }.map { (kind, id, name) ->
            GameCircleInfo().apply {
                type = kind
                this.id = id
                this.name = name
            }
        }
    }

    /** The discover page's entrances and activities (DiscoverManager's). */
    fun requestDiscoverPageContent(callback: PhaseCallback) = ManagerProxy.get(DiscoverManager::class.java).requestDiscoverPageContent(callback)

    fun getDiscoverItemDetail(type: Int): DiscoverPageItem = ManagerProxy.get(DiscoverManager::class.java).getDiscoverItemDetail(type)

    /** The name the game search offers before one is typed: the first hot game's. */
    fun getGameSearchDefaultName(): String = Backend.update { games().firstOrNull { it.second }?.first?.gameName.orEmpty() }

    companion object {
        /** The server's games, each with whether it is hot (under the server's lock). */
        fun games(): List<Pair<Game, Boolean>> = Backend.list("games").map { it.asJsonObject }.map {
            Game().apply {
                gameID = it["gameId"].asInt
                gameName = it["name"].asString
            } to (it["hot"]?.asBoolean == true)
        }

        /** A guild's games with its URLs and descriptions, the most played first (under the server's lock). */
        fun guildGames(guild: JsonObject): List<Game> {
            val all = games().map { it.first }
            return guild.getAsJsonArray("games")?.map { it.asJsonObject }.orEmpty().sortedByDescending { it["players"]?.asInt ?: 0 }.mapNotNull { entry ->
                all.firstOrNull { it.gameID == entry["gameId"].asInt }?.apply {
                    gameUrl = entry["url"]?.asString.orEmpty()
                    gameDesc = entry["desc"]?.asString.orEmpty()
                    useCustomUrl = entry["useCustomUrl"]?.asBoolean == true
                }
            }
        }
    }

    /** Uploads the games the user installed from the personality test's recommendation (none given: an empty list). */
    fun uploadExamInstallRecommendGame(games: List<String>?, installed: Boolean) = Backend.update {
        Backend.list("examInstallRecommends").add(JsonObject().apply {
            addProperty("uid", ManagerProxy.getAccountManager().myUid)
            add("games", JsonArray().apply { games?.forEach { add(it) } })
            addProperty("installed", installed)
        })
    }

    fun getMyGuildGameList(): List<Game> = ServiceLocator.getGuildGameManager().getMyGuildGameList()

    /** What publishing a guild recruit takes (the server's `recruitParams`). */
    fun getRecruitParams(): RecruitParamsInfo = Backend.update { data ->
        val params = data.getAsJsonObject("recruitParams")
        RecruitParamsInfo().apply {
            redDiamondCost = params?.get("redDiamondCost")?.asInt ?: 0
            recruitMemberMax = params?.get("recruitMemberMax")?.asInt ?: 0
        }
    }

    /** The user supports the recruit (the server's `recruits`): the user is among its supporters. */
    fun supportGuildRecruit(gameId: Int, recruitId: Int, callback: PhaseCallback) = answerOnMain(callback) {
        Backend.update {
            val recruit = recruit(gameId, recruitId) ?: return@update ErrorMessageUtil.RECRUIT_NOT_FOUND to null
            val supporters = recruit.getAsJsonArray("supporters") ?: JsonArray().also { recruit.add("supporters", it) }
            if (supporters.none { it.asInt == GameCircleManager.myUid() }) supporters.add(GameCircleManager.myUid())
            0 to null
        }
    }

    /** Changes a recruit of the user's guild: [operation] 3 (the one the program asks for) deletes it. */
    fun postGameGuildMemberRecruit(info: GuildRecruitDetailInfo, operation: Int, type: Int, callback: PhaseCallback) = answerOnMain(callback) {
        Backend.update {
            val recruit = recruit(info.mGameId, info.mRecruitId)
            when {
                recruit == null -> ErrorMessageUtil.RECRUIT_NOT_FOUND to null
                operation != RECRUIT_DELETE || recruit["guildId"].asLong != GuildManager.getCurrentGuildId() -> ErrorMessageUtil.NO_PERMISSION to null
                else -> 0.also { Backend.list("recruits").remove(recruit) } to null
            }
        }
    }

    /** The recruit [recruitId] of the game (under the server's lock). */
    private fun recruit(gameId: Int, recruitId: Int): JsonObject? =
            Backend.list("recruits").map { it.asJsonObject }.firstOrNull { it["gameId"].asInt == gameId && it["recruitId"].asInt == recruitId }

    private val RECRUIT_DELETE = 3
}
