package unnamed

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import java.io.File

/** Downloads the VIP zone's games: the system's download manager fetches the game's package, and a record of it is kept. */
object VipGameDownloader {

    @JvmStatic
    fun getInstance(): VipGameDownloader = this

    /** Starts downloading the game [gameId] named [name] from [durl] into the app's download folder. */
    fun start(gameId: String, durl: String, name: String) {
        val app = ManagerProxy.getApplication()
        val target = File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "vip_game_$gameId.apk")
        val request = DownloadManager.Request(Uri.parse(durl)).setTitle(name)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationUri(Uri.fromFile(target))
        val downloadId = (app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
        VipGameDownloadRecords.put(VipGameDownloadRecord(gameId, name, durl, downloadId, Uri.fromFile(target).toString()))
    }
}
