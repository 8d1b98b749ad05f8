package unnamed

import android.os.Handler
import android.os.Looper
import backend.Backend

/** Quick match: finds a temporary channel of the requested game. */
class QuickMatchManager {

    var gameId = 0
    var gameName = ""
    var quickMatchResult: List<QuickMatchResult> = emptyList()

    /** Quick match is offered (the server's control config). */
    val quickMatchEnterState: Boolean
        get() = ManagerProxy.getGameConfig().quickMatchEnterState

    private val handler = Handler(Looper.getMainLooper())

    /** Counts down to entering the matched channel, one second a step; the result is used up at the end. */
    fun startEnterChannelCountDown() {
        for (step in 0..ENTER_COUNT_DOWN) {
            handler.postDelayed({
                val secondsLeft = ENTER_COUNT_DOWN - step
                QuickMatchState.getEventLiveData().value = secondsLeft
                if (secondsLeft == 0) {
                    quickMatchResult = emptyList()
                    QuickMatchState.getResultLiveData().value = quickMatchResult
                }
            }, step * 1000L)
        }
    }

    /** Asks the server again for a temporary channel of the last requested game. */
    fun requestRetryQuickMatchV2(callback: RetryQuickMatchCallback) {
        val channelId = Backend.update { data ->
            data.getAsJsonArray("tempChannels")?.map { it.asJsonObject }
                    ?.firstOrNull { it["gameId"].asInt == gameId }?.get("channelId")?.asInt
        }
        handler.post {
            if (gameId == 0) {
                callback.onResult(ErrorMessageUtil.NO_MATCH_REQUEST)
                return@post
            }
            callback.onResult(0)
            if (channelId == null) {
                QuickMatchState.getStateLiveData().value = QuickMatchState.TIMEOUT
            } else {
                quickMatchResult = listOf(QuickMatchResult(channelId))
                QuickMatchState.getResultLiveData().value = quickMatchResult
            }
        }
    }

    companion object {
        const val ENTER_COUNT_DOWN = 3
    }
}
