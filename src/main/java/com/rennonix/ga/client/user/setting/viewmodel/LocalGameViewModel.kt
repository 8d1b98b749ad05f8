package com.rennonix.ga.client.user.setting.viewmodel

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.support.annotation.GuardedBy

import com.rennonix.ga.base.util.Log
import com.rennonix.ga.lifecycle.LiveViewModel
import com.rennonix.ga.model.game.AppEntry

import unnamed.LocalGames

class LocalGameViewModel(app: Application) : LiveViewModel(app) {

    private val tag = LocalGameViewModel::class.java.simpleName

    val localGames: MutableLiveData<LocalGames> = MutableLiveData()

    @GuardedBy("this")
    private var scanned: Boolean = false

    @GuardedBy("约定只有此类一次性写入")
    private val appEntries: ArrayList<AppEntry> = ArrayList()

    override fun onActive() {
        super.onActive()
        scanLocalGames()
    }

    private fun scanLocalGames() {
        if (!scanned) {
            Log.d(tag, "scan local games begin")

            submitTask {
                val games = GameCode.Cmd.LocalGameEntry.load(true)
                val appList = ArrayList<AppEntry>(games.size)
                for (game in games) {
                    var appEntry = GameCode.Cmd.LocalGameEntry.mapAppEntry(game)
                    if (appEntry == null) {
                        // 找不到这个游戏的具体信息，用游戏文件夹名称填充游戏名字
                        appEntry = AppEntry()
                        appEntry.fillFrom(game)
                    }
                    appList += appEntry
                }
                // Only the first scan to finish fills appEntries. A later scan that passed the
                // unlocked check before scanned was set is dropped here, though it still posts
                // appEntries below.
                synchronized(this) {
                    if (!scanned) {
                        appEntries.clear()
                        appEntries += appList
                    }
                    scanned = true
                }
                // LiveData.value may only be set on the main thread, so the result is posted there
                // after the worker finishes.
                runOnMainThread {
                    localGames.value = LocalGames(appEntries)
                }
            }
        }
    }
}
