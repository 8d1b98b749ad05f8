package com.rennonix.ga.client.message.viewmodel

import android.app.Application
import android.content.pm.PackageManager
import com.rennonix.ga.base.concurrent.ExecutorCenter.Schedulers
import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.client.floatwindow.sdk.compatibility.FloatWinSettings.SettingsChangeEvent
import com.rennonix.ga.lifecycle.LiveViewModel
import com.rennonix.ga.model.game.AppEntry
import unnamed.BuildSettingResultTask
import unnamed.FloatSettingState
import android.arch.lifecycle.MutableLiveData
import unnamed.ServiceLocator

class FloatSettingViewModel(app: Application) : LiveViewModel(app), SettingsChangeEvent {

    val floatSettingLiveData = MutableLiveData<FloatSettingState>()

    private fun buildSettingResult(caller: String) {
        Log.d(myTag, "buildSettingResult by $caller")
        // The state is built on the compute scheduler, off the calling thread, by a task that
        // holds this view model.
        Schedulers.compute().execute(BuildSettingResultTask(this))
    }

    /**
     * Returns null only when the package manager is null. Recent start records are preferred, and
     * locally known games are used when that list is null or empty.
     */
    fun computeGameList(): List<AppEntry>? {
        val pm = app.packageManager
        val gamePackageList = ServiceLocator.gameManager().getGameStartRecordList()

        return if (pm != null) {
            if (gamePackageList.isNullOrEmpty()) {
                val localGamePackageList = ServiceLocator.gameManager().getLocalGames().map { it.gamePackage }
                Log.d(myTag, "use local games")
                collectGameList(pm, localGamePackageList).toList()
            } else {
                Log.d(myTag, "use recent games")
                collectGameList(pm, gamePackageList)
            }
        } else {
            null
        }
    }

    /**
     * Keeps input order. Packages that are not installed are logged and skipped, so the result can
     * be shorter than the input, or empty.
     */
    private fun collectGameList(pm: PackageManager, gamePackageList: List<String>): List<AppEntry> {
        Log.v(myTag, "gamePackageList $gamePackageList")
        val ret = ArrayList<AppEntry>()
        gamePackageList.forEach { gamePackage ->
            try {
                val pkg = pm.getPackageInfo(gamePackage, 0)
                if (pkg != null) {
                    val entry = AppEntry()
                    entry.icon = pkg.applicationInfo.loadIcon(pm)
                    entry.label = pm.getApplicationLabel(pkg.applicationInfo).toString()
                    entry.info = pkg.applicationInfo
                    ret.add(entry)
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.e(myTag, "getGameStartRecordList failed, ", e)
            }
        }

        return ret
    }

    override fun onActive() {
        super.onActive()
        // The state is rebuilt on every activation, so settings changed while inactive are picked
        // up.
        buildSettingResult("onActive")
        EventCenter.addHandlerWithSource(this, this)
    }

    override fun onInactive() {
        super.onInactive()
        EventCenter.removeSource(this)
    }

    override fun onSettingsChange() {
        buildSettingResult("onSettingsChange")
    }
}
