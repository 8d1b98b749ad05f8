package com.rennonix.ga.client.floatwindow.viewmodel

import android.app.Application
import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.lifecycle.LiveViewModel
import com.rennonix.ga.service.findfriend.event.IFindFriendEvent.ISupplementMatchEvent
import unnamed.DefaultMutableLiveData

class SupplementViewModel(application: Application) :
        LiveViewModel(application), ISupplementMatchEvent {

    /**
     * All flags start false. This class only ever sets the dialog and finish flags to true and
     * never clears them.
     */
    val showSupplementTimeOutDialog = DefaultMutableLiveData(false)
    val supplementStateChange = DefaultMutableLiveData(false)
    val showSupplementMatchAgainDialog = DefaultMutableLiveData(false)
    val supplementMatchFinish = DefaultMutableLiveData(false)

    override fun onActive() {
        super.onActive()
        EventCenter.addHandlerWithSource(this, this)
    }

    override fun onInactive() {
        super.onInactive()
        EventCenter.removeSource(this)
    }

    override fun showSupplementTimeOutDialog() {
        Log.i(myTag,"showSupplementTimeOutDialog")
        // The match state is cleared before the dialog flag is raised, so observers see the match
        // stopped before the dialog appears.
        supplementStateChange.value = false
        showSupplementTimeOutDialog.value = true
    }

    override fun showSupplementMatchAgainDialog() {
        Log.i(myTag,"showSupplementMatchAgainDialog")
        supplementStateChange.value = false
        showSupplementMatchAgainDialog.value = true
    }

    override fun notifyUpdateSupplementState(isMatch: Boolean) {
        Log.i(myTag,"notifyUpdateSupplementState")
        // The flag follows isMatch directly and can go either way, unlike the one-way dialog
        // flags.
        supplementStateChange.value = isMatch
    }

    override fun notifySupplementFinish() {
        Log.i(myTag,"notifySupplementFinish")
        supplementMatchFinish.value = true
    }
}
