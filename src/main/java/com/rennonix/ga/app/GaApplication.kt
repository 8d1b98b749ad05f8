package com.rennonix.ga.app

import android.app.Application
import backend.Backend
import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.base.util.ResourceHelper
import com.rennonix.ga.base.util.log.LogConfig
import com.rennonix.ga.base.util.log.LogFactory
import unnamed.BlindDateSuccessManager
import unnamed.EventBusHelper
import unnamed.ManagerProxy
import unnamed.SvrConfigManager
import unnamed.UpgradeManager
import java.io.File

/** Sets the program going: the log, the context holder, the event hubs, the managers and the server's data. */
class GaApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        ResourceHelper.init(this)
        Log.setLogger(LogFactory.getAndroidLogger(this,
                LogConfig("ga", cacheDir.path, File(filesDir, "log").path)))
        EventCenter.init()
        EventBusHelper.init()
        ManagerProxy.init(this)
        Backend.loadSeed()
        ManagerProxy.get(BlindDateSuccessManager::class.java)
        ManagerProxy.get(UpgradeManager::class.java)
        ManagerProxy.get(SvrConfigManager::class.java)
        Log.i("GaApplication", "application started")
    }
}
