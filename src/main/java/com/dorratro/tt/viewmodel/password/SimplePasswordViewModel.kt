package com.dorratro.tt.viewmodel.password

import com.dorratro.tt.viewmodel.BaseViewModel
import com.rennonix.ga.base.util.Log

import unnamed.EventBusHelper
import unnamed.LiveDataTransformations
import unnamed.LoginInfoConstants
import unnamed.MutableLiveData
import unnamed.SimplePasswordShowEvent
import unnamed.Subscribe

class SimplePasswordViewModel(private val myInfoProvider: LoginInfoConstants): BaseViewModel() {
    val showLiveData: MutableLiveData<Boolean> = MutableLiveData()

    init {
        EventBusHelper.register(this)
    }

    override fun onCleared() {
        super.onCleared()
        EventBusHelper.unregister(this)
    }

    @Subscribe(sticky = true)
    fun onSimplePasswordShow(event: SimplePasswordShowEvent) {
        Log.i(myTag, "onSimplePasswordShow $event")
        if(event.uid() == myInfoProvider.myUid() && myInfoProvider.canShowSimplePasswordDialog()) {
            Log.i(myTag, "canShowSimplePasswordDialog")
            myInfoProvider.markSimplePasswordDialogShown()
            LiveDataTransformations.modifyValue(showLiveData, true)
        }
        EventBusHelper.removeStickyEvent(event.javaClass)
    }
}
