package unnamed

import backend.Backend
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.rennonix.ga.model.trivia.ChannelTriviaGameInfo
import com.rennonix.ga.model.trivia.ChannelTriviaGamePreEnterInfo
import com.rennonix.ga.model.trivia.CurrentPhaseEntry
import com.rennonix.ga.model.trivia.PhaseEntryInfo

/**
 * The channels' trivia games (the server's `triviaGames`: a channel's phases, and the answers given) and the
 * players' revive cards, awards and invite codes (`triviaPlayers`). The players are the channel's members
 * but its owner, who hosts the game and moves it on phase by phase. The first phase holding a question opens
 * it for [ANSWER_SECONDS] (a later one holding it, where the host shows the solution, does not); showing the
 * solution puts out those who missed it, unless a revive card keeps them in (none at the last question).
 * Past the last phase the players still in share the prize; one step more closes the room.
 */
class TriviaManager {

    var notShowInvite = false

    private var preEnterInfo: ChannelTriviaGamePreEnterInfo? = null

    @Volatile
    private var phaseEntry: CurrentPhaseEntry? = null

    fun getCurrentPreEnterChannelGameInfo(): ChannelTriviaGamePreEnterInfo? = preEnterInfo

    fun getCurrentPhaseEntry(): CurrentPhaseEntry? = phaseEntry

    fun requestChannelQuestionPreInfo(channelId: Int, callback: PhaseCallback) = answerOnMain(PhaseCallback { result, message, data ->
        if (data is ChannelTriviaGamePreEnterInfo) {
            preEnterInfo = data
            ManagerProxy.getTimeManager().serverTimeOffset = data.serverTime * 1000 - System.currentTimeMillis()
        }
        callback.onResult(result, message, data)
    }) {
        Backend.update {
            val game = game(channelId) ?: return@update ErrorMessageUtil.NO_TRIVIA_GAME to null
            val me = player(myUid())
            0 to ChannelTriviaGamePreEnterInfo(gameInfo(game), me["reviveCount"].asInt, System.currentTimeMillis() / 1000, me["awardCount"].asInt)
        }
    }

    /** Answers whether the user may still fill in a friend's invite code. */
    fun requestCheckShowAddInviteCode(callback: PhaseCallback) = answerOnMain(callback) {
        0 to Backend.update { !player(myUid())["usedInviteCode"].asBoolean }
    }

    /** Fills in a friend's invite code, once: the user and the friend each get a revive card. */
    fun requestCheckInviteFriendCode(code: String, callback: PhaseCallback) = answerOnMain(callback) {
        Backend.update { data ->
            val friend = LoginManager.findUser(data) { it["inviteCode"]?.asString == code }
            val me = player(myUid())
            when {
                friend == null -> ErrorMessageUtil.INVITE_CODE_INVALID
                friend["uid"].asInt == myUid() -> ErrorMessageUtil.INVITE_CODE_OWN
                me["usedInviteCode"].asBoolean -> ErrorMessageUtil.INVITE_CODE_USED
                else -> {
                    me.addProperty("usedInviteCode", true)
                    addRevive(me, 1)
                    addRevive(player(friend["uid"].asInt), 1)
                    0
                }
            } to null
        }
    }

    fun getCurrentLeftReviveCount(): Int = Backend.update { player(myUid())["reviveCount"].asInt }

    /** Answers with the channel's game and its phases. */
    fun requestChannelTriviaGetPhaseList(channelId: Int, callback: PhaseCallback) = answerOnMain(callback) {
        Backend.update {
            val game = game(channelId) ?: return@update ErrorMessageUtil.NO_TRIVIA_GAME to null
            phaseEntry = CurrentPhaseEntry(game["phaseIdx"].asInt, game["showAnswer"].asBoolean)
            0 to (gameInfo(game) to phases(game))
        }
    }

    /** Moves the game on from the phase [phaseIdx] it stands at; answers with the new phase index. */
    fun requestChannelTriviaPhaseForward(channelId: Int, gameId: Int, phaseIdx: Int, callback: PhaseCallback) =
            answerOnMain(posting(channelId, callback)) {
                Backend.update {
                    val game = game(channelId)?.takeIf { it["id"].asInt == gameId } ?: return@update ErrorMessageUtil.NO_TRIVIA_GAME to null
                    if (game["phaseIdx"].asInt != phaseIdx) return@update ErrorMessageUtil.PHASE_CHANGED to null
                    val next = phaseIdx + 1
                    val phases = phases(game)
                    game.addProperty("phaseIdx", next)
                    game.addProperty("showAnswer", false)
                    phases.getOrNull(next - 1)?.phaseQuestion?.takeIf { it.questionId != game["questionId"]?.asInt }?.let {
                        game.addProperty("questionId", it.questionId)
                        game.addProperty("openedAt", System.currentTimeMillis())
                        game.addProperty("openedPhase", next)
                    }
                    if (next == phases.size + 1) settle(game)
                    phaseEntry = CurrentPhaseEntry(next, false)
                    0 to next
                }
            }

    /** Shows a question's solution: the players who missed it use a revive card, or are out. */
    fun requestChannelTriviaGameShowSolution(channelId: Int, actId: Int, questionId: Int, callback: PhaseCallback) =
            answerOnMain(posting(channelId, callback)) {
                Backend.update {
                    val game = game(channelId)?.takeIf { it["id"].asInt == actId } ?: return@update ErrorMessageUtil.NO_TRIVIA_GAME to null
                    val question = question(game, questionId) ?: return@update ErrorMessageUtil.QUESTION_CLOSED to null
                    game.addProperty("showAnswer", true)
                    if (!solved(game, questionId)) {
                        list(game, "solved").add(questionId)
                        for (uid in players(game).filter { outAt(game, it) == null && choice(game, it, questionId) != question.answer }) {
                            val player = player(uid)
                            if (player["reviveCount"].asInt > 0 && !isLast(game, questionId)) {
                                addRevive(player, -1)
                                list(game, "revived").add(entry(uid, questionId))
                            } else {
                                list(game, "eliminated").add(entry(uid, questionId))
                            }
                        }
                    }
                    phaseEntry = CurrentPhaseEntry(game["phaseIdx"].asInt, true)
                    0 to questionId
                }
            }

    /** The user answers the open question: once, in time, while in the game. */
    fun requestAnswerQuestion(questionId: Int, choice: Int, callback: PhaseCallback) = answerOnMain(callback) {
        Backend.update {
            val game = current()
            val uid = myUid()
            if (game == null || game["questionId"]?.asInt != questionId || leftTime(game) <= 0 || uid !in players(game)
                    || outAt(game, uid) != null || choice(game, uid, questionId) != null) {
                return@update ErrorMessageUtil.QUESTION_CLOSED to null
            }
            list(game, "answers").add(entry(uid, questionId).apply { addProperty("choice", choice) })
            0 to choice
        }
    }

    /** Seconds left to answer the open question of the user's channel. */
    val leftAnswerTime: Int
        get() = Backend.update { current()?.let(::leftTime) ?: 0 }

    /** Where the user stands at the current question, one of [AnswerStatus]'s. */
    fun getAnswerOrQuestionStatus(): Int = Backend.update {
        val game = current() ?: return@update AnswerStatus.WATCHING
        val uid = myUid()
        val questionId = game["questionId"]?.asInt ?: 0
        val out = outAt(game, uid)
        when {
            uid !in players(game) || (out != null && out != questionId) -> AnswerStatus.WATCHING
            !solved(game, questionId) -> if (leftTime(game) > 0) AnswerStatus.ANSWERING else AnswerStatus.TIME_UP
            choice(game, uid, questionId) == question(game, questionId)?.answer -> AnswerStatus.RIGHT
            else -> AnswerStatus.WRONG
        }
    }

    /** The question open, or last opened, in the user's channel. */
    fun getCurrentQuestion(): QuestionInfo? = Backend.update { current()?.let { game -> game["questionId"]?.let { question(game, it.asInt) } } }

    fun getMyChoice(questionId: Int): Int? = Backend.update { current()?.let { choice(it, myUid(), questionId) } }

    /** How many chose each answer of the question. */
    fun getAnswerCounts(questionId: Int): List<Int> = Backend.update {
        val game = current() ?: return@update emptyList<Int>()
        val answers = list(game, "answers").map { it.asJsonObject }.filter { it["questionId"].asInt == questionId }
        question(game, questionId)?.answers?.indices?.map { i -> answers.count { it["choice"].asInt == i } }.orEmpty()
    }

    fun isSolved(questionId: Int): Boolean = Backend.update { current()?.let { solved(it, questionId) } == true }

    fun isRevived(questionId: Int): Boolean = Backend.update { current()?.let { find(it, "revived", myUid(), questionId) } != null }

    fun isLastQuestion(questionId: Int): Boolean = Backend.update { current()?.let { isLast(it, questionId) } == true }

    fun isPlayer(): Boolean = Backend.update { current()?.let { myUid() in players(it) } == true }

    fun isOut(): Boolean = Backend.update { current()?.let { outAt(it, myUid()) } != null }

    /** The user's share of the prize (cents), 0 when the user did not win. */
    fun getMyAward(): Int = Backend.update { current()?.let { find(it, "awards", myUid(), 0)?.get("amount")?.asInt } ?: 0 }

    /** How many questions of the channel's game the user answered right. */
    fun getMyCorrectCount(channelId: Int = ManagerProxy.getChannelManager().currentChannelId): Int = Backend.update {
        val game = game(channelId) ?: return@update 0
        phases(game).mapNotNull { it.phaseQuestion }.count { solved(game, it.questionId) && choice(game, myUid(), it.questionId) == it.answer }
    }

    /** Tells the room (every screen in it) of the game's step, once the request is answered. */
    private fun posting(channelId: Int, callback: PhaseCallback) = PhaseCallback { result, message, data ->
        if (result == 0) EventBusHelper.post(TriviaPhaseEvent(channelId, eventKind(channelId, data)))
        callback.onResult(result, message, data)
    }

    private fun eventKind(channelId: Int, data: Any?): Int = Backend.update {
        val game = game(channelId) ?: return@update TriviaPhaseEvent.OTHER
        val size = phases(game).size
        when {
            game["showAnswer"].asBoolean -> TriviaPhaseEvent.SOLUTION
            data == size + 1 -> TriviaPhaseEvent.END
            data as Int > size + 1 -> TriviaPhaseEvent.CLOSED
            game["openedPhase"]?.asInt == data -> TriviaPhaseEvent.QUESTION
            else -> TriviaPhaseEvent.OTHER
        }
    }

    private fun settle(game: JsonObject) {
        val winners = players(game).filter { outAt(game, it) == null }
        for (uid in winners) {
            val amount = game["reward"].asInt * 100 / winners.size
            list(game, "awards").add(entry(uid, 0).apply { addProperty("amount", amount) })
            player(uid).let { it.addProperty("awardCount", it["awardCount"].asInt + amount) }
        }
    }

    private fun current() = game(ManagerProxy.getChannelManager().currentChannelId)

    private fun game(channelId: Int) = Backend.list("triviaGames").map { it.asJsonObject }.firstOrNull { it["channelId"].asInt == channelId }

    private fun gameInfo(game: JsonObject) =
            ChannelTriviaGameInfo(game["id"].asInt, game["channelId"].asInt, game["startTime"].asLong, game["reward"].asInt)

    private fun phases(game: JsonObject) = game.getAsJsonArray("phases").map { it.asJsonObject }.map { phase ->
        PhaseEntryInfo(phase["phaseName"].asString, phase["phaseType"].asInt, phase.getAsJsonObject("question")?.let {
            QuestionInfo(it["questionId"].asInt, it["question"].asString, it.getAsJsonArray("answers").map { a -> a.asString }, it["answer"].asInt)
        })
    }

    private fun question(game: JsonObject, questionId: Int) = phases(game).mapNotNull { it.phaseQuestion }.firstOrNull { it.questionId == questionId }

    private fun isLast(game: JsonObject, questionId: Int) = phases(game).mapNotNull { it.phaseQuestion }.lastOrNull()?.questionId == questionId

    private fun solved(game: JsonObject, questionId: Int) = list(game, "solved").contains(JsonPrimitive(questionId))

    private fun leftTime(game: JsonObject): Int {
        val questionId = game["questionId"]?.asInt ?: return 0
        if (solved(game, questionId)) return 0
        return maxOf(0, ANSWER_SECONDS - ((System.currentTimeMillis() - game["openedAt"].asLong) / 1000).toInt())
    }

    /** The channel's members but its owner, the host. */
    private fun players(game: JsonObject): List<Int> = ChannelManager.channel(game["channelId"].asInt)
            ?.let { channel -> channel.getAsJsonArray("members").map { it.asInt } - channel["ownerUid"].asInt }.orEmpty()

    private fun outAt(game: JsonObject, uid: Int) = list(game, "eliminated").map { it.asJsonObject }.firstOrNull { it["uid"].asInt == uid }?.get("questionId")?.asInt

    private fun choice(game: JsonObject, uid: Int, questionId: Int) = find(game, "answers", uid, questionId)?.get("choice")?.asInt

    private fun find(game: JsonObject, name: String, uid: Int, questionId: Int) =
            list(game, name).map { it.asJsonObject }.firstOrNull { it["uid"].asInt == uid && it["questionId"].asInt == questionId }

    private fun player(uid: Int): JsonObject = Backend.list("triviaPlayers").map { it.asJsonObject }.firstOrNull { it["uid"].asInt == uid }
            ?: JsonObject().apply {
                addProperty("uid", uid)
                addProperty("reviveCount", 0)
                addProperty("awardCount", 0)
                addProperty("usedInviteCode", false)
                Backend.list("triviaPlayers").add(this)
            }

    private fun addRevive(player: JsonObject, count: Int) = player.addProperty("reviveCount", player["reviveCount"].asInt + count)

    private fun list(game: JsonObject, name: String): JsonArray = game.getAsJsonArray(name) ?: JsonArray().also { game.add(name, it) }

    private fun entry(uid: Int, questionId: Int) = JsonObject().apply {
        addProperty("uid", uid)
        addProperty("questionId", questionId)
    }

    private fun myUid() = ManagerProxy.getLoginManager().myUid

    companion object {
        const val ANSWER_SECONDS = 10
    }
}
