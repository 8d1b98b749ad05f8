package unnamed

import android.os.Handler
import android.os.Looper
import backend.Backend
import com.rennonix.ga.base.concurrent.ExecutorCenter
import com.rennonix.ga.model.gamecircle.GameCircleInfo

/** The games of the server. */
class GameManager {

    /** The game areas (games) and the game circles whose name has the keyword, the games first. */
    fun searchGameAreaAndGameCircle(keyword: String, callback: PhaseCallback) {
        ExecutorCenter.Schedulers.io().execute {
            val result = Backend.update { data ->
                val games = Backend.list("games").map { it.asJsonObject }.map { Triple(GameCircleInfo.TYPE_GAME, it["gameId"].asInt, it["name"].asString) }
                val circles = GameCircleManager.circles(data).map { Triple(GameCircleInfo.TYPE_CIRCLE, it.second.circleId, it.second.name) }
                (games + circles).filter { it.third.contains(keyword, ignoreCase = true) }.map { (kind, id, name) ->
                    GameCircleInfo().apply {
                        type = kind
                        this.id = id
                        this.name = name
                    }
                }
            }
            Handler(Looper.getMainLooper()).post { callback.onResult(0, "", result) }
        }
    }
}
