package com.dorratro.tt.viewmodel.password

import android.arch.lifecycle.MutableLiveData
import com.dorratro.tt.viewmodel.BaseViewModel
import com.rennonix.ga.base.util.Log

import org.greenrobot.eventbus.Subscribe

import unnamed.EventBusHelper
import unnamed.LiveDataTransformations
import unnamed.LoginInfoConstants
import unnamed.SimplePasswordShowEvent

class SimplePasswordViewModel(private val myInfoProvider: LoginInfoConstants): BaseViewModel() {
    val showLiveData: MutableLiveData<Boolean> = MutableLiveData()

    init {
        EventBusHelper.register(this)
    }

    override fun onCleared() {
        super.onCleared()
        EventBusHelper.unregister(this)
    }

    /**
     * Sticky, so an event posted before this ViewModel registered is still delivered.
     */
    @Subscribe(sticky = true)
    fun onSimplePasswordShow(event: SimplePasswordShowEvent) {
        Log.i(myTag, "onSimplePasswordShow $event")
        // Only events for the logged-in uid can show the dialog.
        if(event.uid() == myInfoProvider.myUid() && myInfoProvider.canShowSimplePasswordDialog()) {
            Log.i(myTag, "canShowSimplePasswordDialog")
            // The dialog is marked shown before the value is posted.
            myInfoProvider.markSimplePasswordDialogShown()
            LiveDataTransformations.modifyValue(showLiveData, true)
        }
        // Removed whether or not the dialog showed, so the event is handled once.
        EventBusHelper.removeStickyEvent(event.javaClass)
    }
}
