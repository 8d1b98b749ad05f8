package com.dorratro.tt.viewmodel.mission

import android.arch.lifecycle.MutableLiveData
import com.dorratro.tt.viewmodel.BaseViewModel
import org.greenrobot.eventbus.Subscribe
import unnamed.EventBusHelper
import unnamed.MissionEvent
import unnamed.MissionShowInfo

class MissionShowViewModel : BaseViewModel() {

    val missionShow = MutableLiveData<MissionShowInfo?>()

    init {
        EventBusHelper.instance.register(this)
    }

    public override fun onCleared() {
        super.onCleared()
        EventBusHelper.instance.unregister(this)
    }

    /**
     * Because the subscription is sticky, an event posted before init registered this object is
     * still delivered.
     */
    @Subscribe(sticky = true)
    fun onMissionShow(event: MissionEvent) {
        postMissionShow(event.info)
        EventBusHelper.instance.onHandled(event.javaClass)
    }

    private fun postMissionShow(info : MissionShowInfo?) {
        // postValue lets the event arrive on any thread.
        missionShow.postValue(info)
    }
}
