package com.dorratro.tt.viewmodel.channel.dating

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.support.v4.app.Fragment
import com.dorratro.tt.viewmodel.BaseViewModel
import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.client.channel.blinddate.view.BlindDateMicView
import com.rennonix.ga.service.channel.IChannelEvent
import org.greenrobot.eventbus.Subscribe
import unnamed.AppExecutors
import unnamed.ChangePhaseRunnable
import unnamed.ChannelManager
import unnamed.ClearMicRunnable
import unnamed.DatingHeartValue
import unnamed.ErrorLog
import unnamed.EventBusHelper
import unnamed.ExitChannelEvent
import unnamed.HeartValueChangeEvent
import unnamed.HeartValueChangeRunnable
import unnamed.HeartValueObserver
import unnamed.InitHeartRunnable
import unnamed.JoinMicRunnable
import unnamed.LeaveMicRunnable
import unnamed.LiveDataTransformations
import unnamed.MicChangedRunnable
import unnamed.MicSpace
import unnamed.PhaseChangeEvent
import unnamed.ResetRunnable

/**
 * Holds one heart-value LiveData per mic seat: mic ids 2 to 9 map to heartOne to heartEight, and
 * 10 maps to heartVip. Mic ids 0 and 1 have no LiveData.
 */
class DatingHeartValueViewModel constructor(
        private val appExecutors: AppExecutors,
        private val channelManager: ChannelManager) : BaseViewModel(), IChannelEvent.MicEvent {


    val heartOneData: MutableLiveData<DatingHeartValue> = MutableLiveData() //1
    val heartOneLiveData: LiveData<DatingHeartValue> = heartOneData
    val heartTwoData: MutableLiveData<DatingHeartValue> = MutableLiveData() //2
    val heartTwoLiveData: LiveData<DatingHeartValue> = heartTwoData
    val heartThreeData: MutableLiveData<DatingHeartValue> = MutableLiveData() //3
    val heartFourData: MutableLiveData<DatingHeartValue> = MutableLiveData() //4
    val heartFiveData: MutableLiveData<DatingHeartValue> = MutableLiveData() //5
    val heartSixData: MutableLiveData<DatingHeartValue> = MutableLiveData() //6
    val heartSevenData: MutableLiveData<DatingHeartValue> = MutableLiveData() //7
    val heartEightData: MutableLiveData<DatingHeartValue> = MutableLiveData() //8
    val heartVipData: MutableLiveData<DatingHeartValue> = MutableLiveData() //VIP

    /**
     * Registration with both EventBus and EventCenter happens before initData, so events that
     * arrive during the initial load still reach this model. onCleared undoes both, so the two
     * registrations must stay paired.
     */
    init {
        EventBusHelper.register(this)
        EventCenter.addHandlerWithSource(this, this)
        initData()
    }


    /**
     * All seat updates, including this reset, are queued on the diskIo executor rather than set
     * directly on the LiveData.
     */
    private fun reset(liveData: MutableLiveData<DatingHeartValue>) {
        appExecutors.diskIo.execute(ResetRunnable(liveData))
    }

    override fun onCleared() {
        super.onCleared()
        EventCenter.removeSource(this)
        EventBusHelper.unregister(this)
    }

    /**
     * The mic ids here must match getLiveDataByMicId, or events for a seat will update a different
     * LiveData than the one loaded at start.
     */
    private fun initData() {
        initLiveDataByMicId(2, heartOneData)
        initLiveDataByMicId(3, heartTwoData)
        initLiveDataByMicId(4, heartThreeData)
        initLiveDataByMicId(5, heartFourData)
        initLiveDataByMicId(6, heartFiveData)
        initLiveDataByMicId(7, heartSixData)
        initLiveDataByMicId(8, heartSevenData)
        initLiveDataByMicId(9, heartEightData)
        initLiveDataByMicId(10, heartVipData)
    }

    private fun initLiveDataByMicId(micId: Int, liveData: MutableLiveData<DatingHeartValue>) {
        val micSpace = channelManager.getMicSpace(micId)
        // An empty seat gives uid 0. The heart value is still looked up for uid 0, and hasUser is
        // false.
        val uid: Int = micSpace?.uid ?: 0
        val heartValue = channelManager.getDatingHeartValueByUid(uid)
        val hasUser = micSpace?.channelUser != null
        val phase = channelManager.getCurrentBlindDatePhase()
        appExecutors.diskIo.execute(InitHeartRunnable(liveData, heartValue, hasUser, phase))
    }

    @Subscribe
    fun onExitChannel(event: ExitChannelEvent) {
        liveDataReset()
    }

    private fun liveDataReset() {
        reset(heartOneData)
        reset(heartTwoData)
        reset(heartThreeData)
        reset(heartFourData)
        reset(heartFiveData)
        reset(heartSixData)
        reset(heartSevenData)
        reset(heartEightData)
        reset(heartVipData)
    }


    @Subscribe
    fun onDatingHeartValueChange(event: HeartValueChangeEvent) {
        Log.i(myTag, "onDatingHeartValueChange ${event.getHeartValueInfo().toString()}")
        val micSpace = channelManager.getMicSpaceByUid(event.getHeartValueInfo().getUid()) ?: return
        val liveData = getLiveDataByMicId(micSpace.micId) ?: return
        val hasUser = micSpace.channelUser != null

        val heartValue = event.getHeartValueInfo().getHeartValue()
        val phase = channelManager.currentBlindDatePhase
        appExecutors.diskIo.execute(HeartValueChangeRunnable(liveData, heartValue, phase, hasUser))
    }

    @Subscribe
    fun onPhaseChangeEvent(phaseEvent: PhaseChangeEvent) {
        Log.i(myTag, "onPhaseChangeEvent ${phaseEvent.getChannelId()} ${phaseEvent.getOldPhase()} ${phaseEvent.getNewPhase()}")
        // Phase 0 clears every seat instead of applying a phase.
        if (phaseEvent.getNewPhase() == 0) {
            liveDataReset()
        } else {
            changePhase(phaseEvent.getNewPhase())
        }
    }

    private fun changePhase(phase: Int) {
        appExecutors.diskIo.execute(ChangePhaseRunnable(this, phase))
    }

    fun inspectOne(fragment: Fragment, blindDateMicView: BlindDateMicView) {
        inspectMic(fragment, heartOneData, blindDateMicView)
    }

    fun inspectTwo(fragment: Fragment, blindDateMicView: BlindDateMicView) {
        inspectMic(fragment, heartTwoData, blindDateMicView)
    }

    fun inspectThree(fragment: Fragment, blindDateMicView: BlindDateMicView) {
        inspectMic(fragment, heartThreeData, blindDateMicView)
    }

    fun inspectFour(fragment: Fragment, blindDateMicView: BlindDateMicView) {
        inspectMic(fragment, heartFourData, blindDateMicView)
    }

    fun inspectFive(fragment: Fragment, blindDateMicView: BlindDateMicView) {
        inspectMic(fragment, heartFiveData, blindDateMicView)
    }

    fun inspectSix(fragment: Fragment, blindDateMicView: BlindDateMicView) {
        inspectMic(fragment, heartSixData, blindDateMicView)
    }

    fun inspectSeven(fragment: Fragment, blindDateMicView: BlindDateMicView) {
        inspectMic(fragment, heartSevenData, blindDateMicView)
    }

    fun inspectEight(fragment: Fragment, blindDateMicView: BlindDateMicView) {
        inspectMic(fragment, heartEightData, blindDateMicView)
    }

    fun inspectVip(fragment: Fragment, blindDateMicView: BlindDateMicView) {
        inspectMic(fragment, heartVipData, blindDateMicView)
    }

    /**
     * Each call adds a new observer bound to the fragment's lifecycle. Calling twice for the same
     * seat and fragment drives the view twice.
     */
    private fun inspectMic(fragment: Fragment, liveData: LiveData<DatingHeartValue>, micView: BlindDateMicView) {
        liveData.observe(fragment, HeartValueObserver(micView))
    }


    /**
     * Ids 0 and 1 return null quietly. Any other unmapped id also returns null but is logged as an
     * error, so callers must skip null.
     */
    private fun getLiveDataByMicId(micId: Int): MutableLiveData<DatingHeartValue>? {
        return when (micId) {
            2 -> heartOneData
            3 -> heartTwoData
            4 -> heartThreeData
            5 -> heartFourData
            6 -> heartFiveData
            7 -> heartSixData
            8 -> heartSevenData
            9 -> heartEightData
            10 -> heartVipData
            0, 1 -> {
                Log.d(myTag, "ignore mic $micId")
                null
            }
            else -> {
                ErrorLog.error(myTag, "micId $micId isn't exist.")
                null
            }
        }
    }


    override fun onChange(micrSpaces: MutableList<MicSpace>, reason: Int, errorCode: Int) {
        // Reasons 1 and 7 load the seat as joined, 2 to 4 clear it, and 8 loads it as left.
        // Reasons 5 and 6 are dropped on purpose, and any other reason is logged and ignored.
        when (reason) {
            1, 7 -> {
                for (micSpace in micrSpaces) {
                    val heartLiveData = getLiveDataByMicId(micSpace.micId)
                    // Seats without a LiveData (ids 0, 1 or unmapped) are skipped, while the rest
                    // of the list is still processed.
                    heartLiveData ?: continue
                    val datingHeartValue = channelManager.getDatingHeartValueByUid(micSpace.uid)
                    val phase = channelManager.currentBlindDatePhase
                    val hasUser = micSpace.channelUser != null
                    appExecutors.diskIo.execute(JoinMicRunnable(heartLiveData, hasUser, datingHeartValue, phase, this))
                }

            }
            5, 6 -> {
                //ignore
            }
            2, 3, 4 -> {
                for (micSpace in micrSpaces) {
                    Log.i(myTag, "onMicRelease: reason $reason, clear target present value.")
                    val heartLiveData = getLiveDataByMicId(micSpace.micId)
                    heartLiveData ?: continue
                    appExecutors.diskIo.execute(ClearMicRunnable(heartLiveData))
                }
            }

            8 -> {
                for (micSpace in micrSpaces) {
                    val heartLiveData = getLiveDataByMicId(micSpace.micId)
                    heartLiveData ?: continue
                    val datingHeartValue = channelManager.getDatingHeartValueByUid(micSpace.uid)
                    val phase = channelManager.currentBlindDatePhase
                    val hasUser = micSpace.channelUser != null
                    appExecutors.diskIo.execute(LeaveMicRunnable(heartLiveData, hasUser, datingHeartValue, phase, this))
                }
            }

            else -> {
                ErrorLog.error(myTag, "can not handle new reason $reason")
            }
        }

    }

    override fun onChangeMic(oldMicrSpace: MicSpace, newMicrSpace: MicSpace) {
        Log.i(myTag, "onChangeMic: $oldMicrSpace -> $newMicrSpace")
        // clear present
        val heartLiveDataOld = getLiveDataByMicId(oldMicrSpace.micId)
        if (heartLiveDataOld != null) {
            // If the old seat has no value yet, copy yields null and null is set. Otherwise the
            // seat keeps its heart value but is marked off-mic with phase 0.
            val value = heartLiveDataOld.value?.copy(isOnMic = false, phase = 0)
            LiveDataTransformations.setValue(heartLiveDataOld, value)
        }

        // show next
        val heartLiveData = getLiveDataByMicId(newMicrSpace.micId) ?: return
        val datingHeartValue = channelManager.getDatingHeartValueByUid(newMicrSpace.uid)
        val phase = channelManager.currentBlindDatePhase
        appExecutors.diskIo.execute(MicChangedRunnable(heartLiveData, datingHeartValue, phase))
    }

}
