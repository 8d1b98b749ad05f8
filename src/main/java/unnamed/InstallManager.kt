package unnamed

import android.app.DownloadManager
import android.content.Context
import com.rennonix.ga.base.util.Log

/**
 * Installs the packages the app downloads. A silent install needs the system's install permission, which the app
 * does not hold: a finished download's file is kept in the silent-install cache, by its DownloadManager id.
 */
class InstallManager {

    val silentCache = LinkedHashMap<Long, String>()

    fun installSilentCache(id: Long) {
        val downloads = ManagerProxy.getApplication().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val file = downloads.query(DownloadManager.Query().setFilterById(id)).use {
            if (it.moveToFirst()) it.getString(it.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)) else null
        } ?: return
        Log.i("InstallManager", "install %d silently: %s", id, file)
        silentCache[id] = file
    }
}
