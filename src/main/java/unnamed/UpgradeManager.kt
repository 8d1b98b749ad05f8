package unnamed

import android.app.DownloadManager
import android.content.IntentFilter
import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.service.util.DownloadMgrReceiver
import com.rennonix.ga.service.util.IUpgradeEvent
import com.rennonix.ga.service.util.UpgradeInfo

/**
 * The app's own upgrade: the download of a forced upgrade in the system's DownloadManager, whose end the
 * DownloadMgrReceiver it registers when the program starts reports.
 */
class UpgradeManager {

    val myTag = "UpgradeManager"

    /** The DownloadManager id of the forced upgrade's package; -1 while none is downloading. */
    var forceUpgradeDownloadId = -1L

    init {
        ManagerProxy.getApplication().registerReceiver(DownloadMgrReceiver(this), IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }

    /** The forced upgrade's package is downloaded: the upgrade is no longer pending, and its handlers are told. */
    fun completeForceUpgradeIfNeed() {
        if (forceUpgradeDownloadId == -1L) return
        Log.i(myTag, "force upgrade %d completed", forceUpgradeDownloadId)
        forceUpgradeDownloadId = -1L
        EventCenter.notifyClients(IUpgradeEvent.IUpgradeNewAppVersionDownloadEvent::class.java, "onNewAppVersionDownloadFinish", UpgradeInfo())
    }
}
