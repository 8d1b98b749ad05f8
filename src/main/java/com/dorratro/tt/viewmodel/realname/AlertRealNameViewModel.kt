package com.dorratro.tt.viewmodel.realname

import android.arch.lifecycle.MutableLiveData
import com.dorratro.tt.viewmodel.BaseViewModel
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.base.util.ResourceHelper

import org.greenrobot.eventbus.Subscribe

import unnamed.CheckRealNameDialogEvent
import unnamed.EventBusHelper
import unnamed.LiveDataTransformations
import unnamed.ScheduleManager

class AlertRealNameViewModel(private val scheduleManager: ScheduleManager): BaseViewModel() {

    companion object {
        /**
         * The limit is 24 * 3600 * 1000 = 86,400,000 ms, one day. It still fits in an Int. Exactly
         * one day does not count.
         */
        private fun isIntervalExpired(currentTime: Long, lastShowTime: Long): Boolean {
            return (currentTime - lastShowTime) > 24 * 3600 * 1000
        }
    }

    val showDialogLiveData = MutableLiveData<Boolean>()

    init {
        EventBusHelper.register(this)
    }

    @Subscribe(sticky = true)
    fun onCheckRealNameDialogStateEvent(event: CheckRealNameDialogEvent) {
        Log.i(myTag, "onCheckRealNameDialogStateEvent")
        showDialogIfNeeded(event.uid())
        EventBusHelper.removeStickyEvent(event.javaClass)
    }

    private fun showDialogIfNeeded(uid: Int) {
        // The key is per uid. Uid 42 gives "key_show_real_name_dialog_time42".
        val prefixKey = "key_show_real_name_dialog_time"
        val key = "$prefixKey$uid"
        // A uid with no stored time reads as 0, so any current time past one day shows the dialog.
        val lastShowTime = ResourceHelper.getPreferencesProxy("sp_show_real_name_dialog").getLong(key, 0)
        val currentTime = scheduleManager.convertLocalTimeToSrvTime(System.currentTimeMillis())
        if(isIntervalExpired(currentTime, lastShowTime)) {
            // The time is stored before posting, so another event within a day does nothing.
            ResourceHelper.getPreferencesProxy("sp_show_real_name_dialog").putLong(key, currentTime)
            LiveDataTransformations.modifyValue(showDialogLiveData, true)
        }
    }

    override fun onCleared() {
        super.onCleared()
        EventBusHelper.unregister(this)
    }
}
