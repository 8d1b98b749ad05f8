package unnamed

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import backend.Backend
import com.google.gson.JsonObject
import com.rennonix.ga.R
import com.rennonix.ga.base.util.ResourceHelper

/**
 * Matches the user with a friend to be: the first user waiting in the server's pool (`friendMatchPool`, their
 * uids), taken out of the pool, the match kept in `friendMatches`. With no one waiting the answer has no partner
 * (`userB` null) and the user waits in the pool for the next one; asking again while waiting is [MATCHING].
 * The user must be logged in, and matching open (`friendMatchOpen`, open unless false).
 */
class FriendMatchManager {

    companion object {
        /** The user already waits in the pool for a partner. */
        const val MATCHING = -3830
        /** Matching is closed on the server. */
        const val MATCH_CLOSED = -100005
        const val MATCH_TYPE_EXAM = 1
    }

    private val matchResult = MutableLiveData<MatchResult>()

    /** The last match the user got. */
    fun matchLiveData(): LiveData<MatchResult> = matchResult

    /** Asks for a match; the answer's data is the [MatchResult]. */
    fun requestMatch(callback: PhaseCallback) = answerOnMain(PhaseCallback { result, message, data ->
        if (data is MatchResult) LiveDataTransformations.setValue(matchResult, data)
        callback.onResult(result, messageOf(result, message), data)
    }) {
        val me = ManagerProxy.getAccountManager().myInfo
        if (me.uid == 0) return@answerOnMain ErrorMessageUtil.SESSION_EXPIRED to null
        Backend.update { data ->
            val pool = Backend.list("friendMatchPool")
            val waiting = pool.map { it.asInt }
            when {
                data["friendMatchOpen"]?.asBoolean == false -> MATCH_CLOSED to null
                me.uid in waiting -> MATCHING to null
                else -> {
                    val userB = waiting.firstNotNullOfOrNull { uid -> Backend.list("users").map { it.asJsonObject }.firstOrNull { it["uid"].asInt == uid } }
                            ?.let { UserInfo(it["account"].asString, it["uid"].asInt, it["nickname"]?.asString ?: "") }
                    if (userB == null) {
                        pool.add(me.uid)
                    } else {
                        pool.remove(pool.first { it.asInt == userB.uid })
                        Backend.list("friendMatches").add(JsonObject().apply {
                            addProperty("uidA", me.uid)
                            addProperty("uidB", userB.uid)
                            addProperty("matchType", MATCH_TYPE_EXAM)
                        })
                    }
                    0 to MatchResult(UserInfo(me.userAccount, me.uid, me.nickname), userB, MATCH_TYPE_EXAM)
                }
            }
        }
    }

    private fun messageOf(result: Int, message: String): String = when (result) {
        MATCHING -> ResourceHelper.getString(R.string.friend_match_running)
        MATCH_CLOSED -> ResourceHelper.getString(R.string.friend_match_closed)
        else -> message
    }
}
