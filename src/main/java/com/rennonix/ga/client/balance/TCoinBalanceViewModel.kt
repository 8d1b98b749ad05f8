package com.rennonix.ga.client.balance

import android.app.Application
import android.arch.lifecycle.MutableLiveData

import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.lifecycle.LiveViewModel

import unnamed.BalanceEventHandler
import unnamed.TCoinBalance
import unnamed.TCoinWalletManager

class TCoinBalanceViewModel(application: Application) : LiveViewModel(application) {

    val balance = MutableLiveData<TCoinBalance>()

    init {
        // Seeds the balance from the wallet before the handler is registered, so observers get a
        // value even if no balance event ever arrives.
        postBalance(TCoinWalletManager.getInstance().getTCoinBalance(), TCoinWalletManager.getInstance().getBalanceDesc())
        registerEventHandler()
    }

    private fun registerEventHandler() {
        EventCenter.addHandlerWithSource(this, BalanceEventHandler(this))
    }

    /**
     * Uses setValue, so callers must be on the main thread.
     */
    internal fun postBalance(tGoldBalance: Long, reason: String) {
        balance.value = TCoinBalance(tGoldBalance, reason)
    }

}
