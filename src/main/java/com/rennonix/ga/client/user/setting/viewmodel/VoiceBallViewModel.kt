package com.rennonix.ga.client.user.setting.viewmodel

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData

import com.rennonix.ga.base.util.Log
import com.rennonix.ga.lifecycle.LiveViewModel

import unnamed.DividerItem
import unnamed.HeaderItem
import unnamed.LocalGameStatusItem
import unnamed.LocalGames
import unnamed.VoiceBallItems

class VoiceBallViewModel(app: Application) : LiveViewModel(app) {

    private val tag = VoiceBallViewModel::class.simpleName

    private var gameSource: LiveData<LocalGames>? = null
    private val ballLiveData: MediatorLiveData<VoiceBallItems> = MediatorLiveData()

    fun getBallLiveData(): MediatorLiveData<VoiceBallItems> {
        return ballLiveData
    }

    fun setGameSource(gameSource: LiveData<LocalGames>?) {
        this.gameSource = gameSource
        gameSource?.let {
            // MediatorLiveData rejects the same source added again with a different observer, and
            // each call here makes a new lambda. So each LiveData should be passed at most once.
            ballLiveData.addSource(it) { localGames ->
                notifyDataChange("onChanged", buildItems(localGames))
            }
        }
    }

    override fun onActive() {
        super.onActive()
        // This rebuilds from the source's current value. A null or absent source yields the
        // loading item.
        notifyDataChange("onActive", currentItems())
    }

    private fun notifyDataChange(s: String, items: List<Any>) {
        Log.d(tag, s + "  notifyDataChange data size %d", items.size)

        val value = ballLiveData.value
        if (value == null) {
            ballLiveData.value = VoiceBallItems(items)
            Log.d(tag, "voiceBall notifyDataChange first")
        } else {
            // The same VoiceBallItems object is emptied, refilled and set again, so observers
            // holding it see the new list and still get a change callback.
            value.removeItems(value.getItems())
            value.addItems(items)
            ballLiveData.value = value
            Log.d(tag, "voiceBall notifyDataChange normal")
        }
    }

    private fun currentItems(): List<Any> {
        return buildItems(gameSource?.value)
    }


    private fun buildItems(localGames: LocalGames?): List<Any> {
        val items = ArrayList<Any>()
        items += HeaderItem()
        items += DividerItem()
        items += getString(2131691752)
        // 初次加载data为null，需要显示加载动画框。
        if (localGames == null) {
            items += LocalGameStatusItem()
            Log.d(tag, "local game loading")
        }
        // 侦测到没有安装游戏，展示一个提示没侦测到游戏的item
        if (localGames != null && localGames.entries?.isEmpty() == true) {
            items += LocalGameStatusItem(1, getString(2131692332))
            Log.d(tag, "local game loaded")
        }
        // 展示游戏列表。
        localGames?.entries?.let { items.addAll(it) }
        return items
    }
}
