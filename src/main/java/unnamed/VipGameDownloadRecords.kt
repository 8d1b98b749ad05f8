package unnamed

import android.app.DownloadManager
import android.content.Context
import com.rennonix.ga.base.util.GsonUtil
import org.json.JSONArray
import org.json.JSONObject

/** A VIP game's download: where the system's download manager saves the package ([savePath], a file URI). */
class VipGameDownloadRecord(val gameId: String, val name: String, val durl: String, val downloadId: Long, val savePath: String)

/** The VIP games' downloads, kept on the device by game id, with their state as the download manager tells it. */
object VipGameDownloadRecords {

    private fun prefs() = ManagerProxy.getApplication().getSharedPreferences("vip_game_download", Context.MODE_PRIVATE)

    fun put(record: VipGameDownloadRecord) = prefs().edit().putString(record.gameId, GsonUtil.getGson().toJson(record)).apply()

    @JvmStatic
    fun getItemInfo(gameId: String): VipGameDownloadRecord? =
            prefs().getString(gameId, null)?.let { GsonUtil.getGson().fromJson(it, VipGameDownloadRecord::class.java) }

    /** Each download as `{gameId, name, status, progress}` (status: pending, running, paused, successful, failed; progress in percent). */
    @JvmStatic
    fun getState(): String {
        val manager = ManagerProxy.getApplication().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val states = JSONArray()
        for (gameId in prefs().all.keys.sorted()) {
            val record = getItemInfo(gameId) ?: continue
            var status = "failed"
            var progress = 0
            manager.query(DownloadManager.Query().setFilterById(record.downloadId))?.use { cursor ->
                if (cursor.moveToFirst()) {
                    status = STATUS_NAMES[cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))] ?: status
                    val total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                    val done = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                    progress = if (total > 0) (done * 100 / total).toInt() else 0
                }
            }
            states.put(JSONObject().put("gameId", record.gameId).put("name", record.name).put("status", status).put("progress", progress))
        }
        return states.toString()
    }

    private val STATUS_NAMES = mapOf(DownloadManager.STATUS_PENDING to "pending", DownloadManager.STATUS_RUNNING to "running",
            DownloadManager.STATUS_PAUSED to "paused", DownloadManager.STATUS_SUCCESSFUL to "successful", DownloadManager.STATUS_FAILED to "failed")
}
