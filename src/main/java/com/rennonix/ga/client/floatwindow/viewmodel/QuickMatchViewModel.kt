package com.rennonix.ga.client.floatwindow.viewmodel

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.lifecycle.LiveViewModel
import com.rennonix.ga.service.findfriend.event.IFindFriendEvent.IQuickMatchEvent
import unnamed.StickyLiveData

/**
 * Forwards quick-match events into LiveData. Events are received only while active, because the
 * handler is added in onActive and removed in onInactive.
 */
class QuickMatchViewModel(application: Application) : LiveViewModel(application), IQuickMatchEvent {

    companion object {
        const val INIT_TIME_COUNT_DOWN = 3
    }

    val mission = MutableLiveData<Int>()

    val showMatchSuccessDialog = StickyLiveData(false)
    /**
     * Holds INIT_TIME_COUNT_DOWN (3) until the first updateMatchSuccessDialogTime call replaces
     * it.
     */
    val updateSuccessDialogTime = StickyLiveData(INIT_TIME_COUNT_DOWN)
    val closeMatchSuccessDialog = StickyLiveData(false)
    val showMatchTimeOutDialog = StickyLiveData("")
    val requestEnterChannel = StickyLiveData(false)
    val showNetWorkDialog = StickyLiveData(false)
    val showRetryMatchDialog = StickyLiveData(false)
    val startQuickMatch = StickyLiveData(false)
    val closeMatchBarView = StickyLiveData(false)
    /**
     * Starts at 30 until the first updateQuickMatchTimeCountDown call.
     */
    val updateQuickMatchTimeCountDown = StickyLiveData(30)

    override fun onActive() {
        super.onActive()
        EventCenter.addHandlerWithSource(this, this)
    }

    override fun onInactive() {
        super.onInactive()
        EventCenter.removeSource(this)
    }

    override fun showMatchSuccessDialog() {
        Log.i(myTag, "showMatchSuccessDialog")
        showMatchSuccessDialog.value = true
    }

    override fun closeDialogAndEnterChannel() {
        Log.i(myTag, "closeDialogAndEnterChannel")
        // The close flag is set before the channel request, in that order.
        closeMatchSuccessDialog.value = true
        requestEnterChannel.value = true
    }

    override fun showMatchTimeOutDialog(gameName: String) {
        Log.i(myTag, "showMatchTimeOutDialog")
        this.showMatchTimeOutDialog.value = gameName
    }

    override fun updateMatchSuccessDialogTime(time: Int) {
        Log.i(myTag, "updateMatchSuccessDialogTime")
        updateSuccessDialogTime.value = time
    }

    override fun showRetryMatchDialog() {
        Log.i(myTag, "showRetryMatchDialog")
        showRetryMatchDialog.value = true
    }

    override fun networkTimeOutEvent() {
        Log.i(myTag, "networkTimeOutEvent")
        showNetWorkDialog.value = true
    }

    override fun startQuickMatch() {
        Log.i(myTag, "startQuickMatch")
        startQuickMatch.value = true
    }

    override fun closeQuickMatchBarView() {
        Log.i(myTag, "closeQuickMatchBarView")
        closeMatchBarView.value = true
    }

    override fun updateQuickMatchTimeCountDown(time: Int) {
        Log.i(myTag, "updateQuickMatchTimeCountDown time:$time")
        updateQuickMatchTimeCountDown.value = time
    }
}
