package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import backend.Backend
import com.rennonix.ga.base.concurrent.ExecutorCenter
import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.service.game.IGameEvent
import com.rennonix.ga.service.util.NotifyHelper
import java.io.File
import java.io.IOException
import java.net.URL

/**
 * Downloads the games of the user's guild from their download URLs into the app's files; the progress goes
 * to the IGameDownloadEvent handlers, and a finished download is notified.
 */
class GameDownloadManager {

    fun downloadGame(gameId: Int, source: Int, callback: PhaseCallback) {
        val game = Backend.update { GuildManager.myGuild()?.let { GameManager.guildGames(it) }?.firstOrNull { it.gameID == gameId } }
        if (game == null || game.gameUrl.isEmpty()) {
            Handler(Looper.getMainLooper()).post { callback.onResult(ErrorMessageUtil.NO_DOWNLOAD_URL, ErrorMessageUtil.getMessage(ErrorMessageUtil.NO_DOWNLOAD_URL), null) }
            return
        }
        val app = ManagerProxy.getApplication()
        ExecutorCenter.Schedulers.io().execute {
            val result = try {
                val connection = URL(game.gameUrl).openConnection()
                val total = connection.contentLength.toLong()
                val target = File(app.getDir("games", Context.MODE_PRIVATE), "$gameId.apk")
                connection.getInputStream().use { input ->
                    target.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        var done = 0L
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            done += read
                            if (total > 0) progress(gameId, (done * 99 / total).toInt())
                        }
                    }
                }
                progress(gameId, 100)
                NotifyHelper.notifyDownloadFinished(app, gameId, game.gameName)
                0
            } catch (e: IOException) {
                progress(gameId, -1)
                ErrorMessageUtil.DOWNLOAD_FAILED
            }
            Handler(Looper.getMainLooper()).post { callback.onResult(result, if (result == 0) "" else ErrorMessageUtil.getMessage(result), null) }
        }
    }

    private fun progress(gameId: Int, percent: Int) =
            EventCenter.notifyClients(IGameEvent.IGameDownloadEvent::class.java, "onDownloadProgress", gameId, percent)
}
