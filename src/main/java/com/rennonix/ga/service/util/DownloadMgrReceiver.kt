package com.rennonix.ga.service.util

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.rennonix.ga.base.util.Log

import unnamed.ManagerProxy
import unnamed.UpgradeManager

class DownloadMgrReceiver(private val upgradeManager: UpgradeManager) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        Log.v(upgradeManager.myTag, "receive broadcast.")
        if (intent?.action != null) {
            if (intent.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
                val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)

                // -1 is the default when the extra is absent; only the tracked force-upgrade
                // download triggers completion.
                if (id != -1L && id == upgradeManager.forceUpgradeDownloadId) {
                    Log.v(upgradeManager.myTag, "%d force upgrade download complete.", upgradeManager.forceUpgradeDownloadId)
                    upgradeManager.completeForceUpgradeIfNeed()
                }

                // Runs for every completed download, including a -1 id and downloads unrelated to
                // the force upgrade.
                ManagerProxy.getInstallManager().installSilentCache(id)
            }
        }
    }

}
