package com.dorratro.tt.viewmodel.channel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.support.v4.app.Fragment
import com.dorratro.tt.viewmodel.BaseViewModel
import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.client.channel.entertainment.EntertainmentMikeView
import com.rennonix.ga.service.channel.IChannelEvent.ConfigChangeEvent
import com.rennonix.ga.service.channel.IChannelEvent.MicEvent
import org.greenrobot.eventbus.Subscribe
import unnamed.ChannelManager
import unnamed.ChannelModeEvent
import unnamed.ChannelPresentCountChangeEvent
import unnamed.ChannelPresentCountManager
import unnamed.ChannelPresentCountStatusEvent
import unnamed.AppExecutors
import unnamed.ErrorLog
import unnamed.EventBusHelper
import unnamed.EntertainmentMikeObserver
import unnamed.LiveDataTransformations
import unnamed.MicChangeTask
import unnamed.MicPresentChangeTask
import unnamed.MicPresentCountTask
import unnamed.MicPresentInitTask
import unnamed.MicPresentUpdateTask
import unnamed.MicReleaseClearTask
import unnamed.MicSpace
import unnamed.MicTrueNotifyTask
import unnamed.PresentCountStatusObserver
import unnamed.PresentValue

/**
 * Holds one PresentValue LiveData per mic seat, seats 1 to 9, with seat 1 exposed as the master
 * seat. Seat 10 is not tracked. The model listens on both EventBus and EventCenter, and onCleared
 * undoes both.
 */
class ChannelPresentValueViewModel(
        private val channelPresentCountManager: ChannelPresentCountManager,
        private val appExecutors: AppExecutors,
        private val channelManager: ChannelManager
) : BaseViewModel(), ConfigChangeEvent, MicEvent {

    private val masterPresentValue = MutableLiveData<PresentValue>()
    val userMasterPresentValueLiveData: LiveData<PresentValue>
        get() = masterPresentValue

    private val mic2PresentValue = MutableLiveData<PresentValue>()
    val userNumber2MicPresentValueLiveData: LiveData<PresentValue>
        get() = mic2PresentValue

    private val mic3PresentValue = MutableLiveData<PresentValue>()
    private val mic4PresentValue = MutableLiveData<PresentValue>()
    private val mic5PresentValue = MutableLiveData<PresentValue>()
    private val mic6PresentValue = MutableLiveData<PresentValue>()
    private val mic7PresentValue = MutableLiveData<PresentValue>()
    private val mic8PresentValue = MutableLiveData<PresentValue>()
    private val mic9PresentValue = MutableLiveData<PresentValue>()

    /**
     * Subscriptions are made before the first values are posted, so a change that arrives during
     * setup still reaches this model.
     */
    init {
        EventBusHelper.register(this)
        EventCenter.addHandlerWithSource(this, this)
        initPresentValueView()
    }

    /**
     * Both registrations must be removed here. Otherwise the buses keep a reference to this
     * cleared model and keep writing to its LiveData.
     */
    override fun onCleared() {
        super.onCleared()
        EventCenter.removeSource(this)
        EventBusHelper.unregister(this)
    }

    private fun initPresentValueView() {
        notifyInit(1, masterPresentValue)
        notifyInit(2, mic2PresentValue)
        notifyInit(3, mic3PresentValue)
        notifyInit(4, mic4PresentValue)
        notifyInit(5, mic5PresentValue)
        notifyInit(6, mic6PresentValue)
        notifyInit(7, mic7PresentValue)
        notifyInit(8, mic8PresentValue)
        notifyInit(9, mic9PresentValue)
    }

    /**
     * Posts only whether seat micId has a user on it. This is used when present counting is
     * switched back on.
     */
    private fun notifyTrueWithMicId(micId: Int,
                                    liveData: MutableLiveData<PresentValue>) {

        val targetMicSpace = channelManager.getMicSpace(micId)
        val hasUser = targetMicSpace?.channelUser != null

        appExecutors.mainThread()
                .execute(MicTrueNotifyTask(liveData, hasUser))
    }

    /**
     * An empty seat gives uid 0 and count 0. Inited is false when no channelUser sits on the seat.
     * The closed status is read once here and sent along with the snapshot.
     */
    private fun notifyInit(micId: Int,
                           liveData: MutableLiveData<PresentValue>) {

        val targetMicSpace = channelManager.getMicSpace(micId)
        val presentUid = targetMicSpace?.uid
                ?: 0

        val presentUserInfo = channelPresentCountManager.getPresentUserInfo(presentUid)
        val presentCount = presentUserInfo?.presentCount()
                ?: 0

        val inited = targetMicSpace?.channelUser != null
        val closed = channelPresentCountManager.getPresentCountStatus()
        appExecutors.mainThread()
                .execute(
                        MicPresentInitTask(liveData, closed, micId, inited, presentCount)
                )
    }

    /**
     * True re-posts seat occupancy for all nine seats through the main thread. False clears all
     * nine values to null at once.
     */
    @Subscribe
    fun onChannelPresentCountStatusChange(event: ChannelPresentCountStatusEvent) {

        Log.i(myTag, "onChannelPresentCountStatusChange " + event.status())

        if (event.status()) {
            notifyTrueWithMicId(1, masterPresentValue)
            notifyTrueWithMicId(2, mic2PresentValue)
            notifyTrueWithMicId(3, mic3PresentValue)
            notifyTrueWithMicId(4, mic4PresentValue)
            notifyTrueWithMicId(5, mic5PresentValue)
            notifyTrueWithMicId(6, mic6PresentValue)
            notifyTrueWithMicId(7, mic7PresentValue)
            notifyTrueWithMicId(8, mic8PresentValue)
            notifyTrueWithMicId(9, mic9PresentValue)
        } else {
            LiveDataTransformations.setValue(masterPresentValue, null)
            LiveDataTransformations.setValue(mic2PresentValue, null)
            LiveDataTransformations.setValue(mic3PresentValue, null)
            LiveDataTransformations.setValue(mic4PresentValue, null)
            LiveDataTransformations.setValue(mic5PresentValue, null)
            LiveDataTransformations.setValue(mic6PresentValue, null)
            LiveDataTransformations.setValue(mic7PresentValue, null)
            LiveDataTransformations.setValue(mic8PresentValue, null)
            LiveDataTransformations.setValue(mic9PresentValue, null)
        }
    }

    /**
     * Seats 1 to 9 map to their LiveData. Seat 10 is skipped with only a debug log, and any other
     * id is reported as an error. Both of those return null, so callers skip the seat.
     */
    private fun findLiveDataByMicId(micId: Int): MutableLiveData<PresentValue>? {
        return when (micId) {
            1 -> masterPresentValue
            2 -> mic2PresentValue
            3 -> mic3PresentValue
            4 -> mic4PresentValue
            5 -> mic5PresentValue
            6 -> mic6PresentValue
            7 -> mic7PresentValue
            8 -> mic8PresentValue
            9 -> mic9PresentValue
            10 -> {
                Log.d(myTag, "ignore richest mic.")
                null
            }
            else -> {
                ErrorLog.report(myTag, "micId " + micId + " isn't exist.")
                null
            }
        }
    }

    /**
     * The event is dropped when the user sits on no seat or on an untracked seat such as 10.
     */
    @Subscribe
    fun onChannelPresentCountChange(event: ChannelPresentCountChangeEvent) {

        val micrSpace = channelManager
                .getMicSpaceByUid(event.userInfo().uid())
                ?: return

        val micId = micrSpace.micId
        val count = event.userInfo().presentCount()

        val liveData = findLiveDataByMicId(micId)
                ?: return

        appExecutors
                .mainThread()
                .execute(MicPresentCountTask(this, liveData, micId, count))
    }

    /**
     * The observer is bound to the fragment's lifecycle, so it stops when the fragment is
     * destroyed.
     */
    fun changePresentCountStatus(fragment: Fragment, channelId: Int) {
        channelPresentCountManager
                .changePresentCountStatus(channelId)
                .observe(fragment, PresentCountStatusObserver(fragment))
    }

    fun getPresentCountStatusData() = channelPresentCountManager.getPresentCountStatus()

    /**
     * Reasons 1 and 7 refresh counts, and reasons 2 to 4 clear the seat. Reasons 5 and 6 change
     * nothing, 8 refreshes counts together with occupancy, and any other reason is reported.
     */
    override fun onChange(micrSpaces: List<MicSpace>, reason: Int, errorCode: Int) {

        when (reason) {
            1, 7 -> {

                for (micrSpace in micrSpaces) {

                    // 更新礼物值
                    val presentUserInfo = channelPresentCountManager.getPresentUserInfo(micrSpace.uid)
                    val count = presentUserInfo?.presentCount()
                            ?: 0

                    val micId = micrSpace.micId

                    val liveData = findLiveDataByMicId(micId)
                            ?: continue

                    // The status is read again for each seat, so a toggle partway through the loop
                    // affects only the later seats.
                    val closed = channelPresentCountManager.getPresentCountStatus()

                    appExecutors.mainThread()
                            .execute(
                                    MicPresentChangeTask(liveData, micId, count, closed, this, reason)
                            )
                }
            }
            2,
            3,
            4 -> {

                for (micrSpace in micrSpaces) {

                    // This logs once per released seat, including seats skipped below.
                    Log.i(myTag, "onMicRelease: reason " + reason + ", clear target present value.")

                    val liveData = findLiveDataByMicId(micrSpace.micId)
                            ?: continue

                    appExecutors
                            .mainThread()
                            .execute(MicReleaseClearTask(liveData))
                }
            }
            5 -> {

            }
            6 -> {

            }
            8 -> {

                for (micrSpace in micrSpaces) {

                    // 更新礼物值
                    val presentUserInfo =
                            channelPresentCountManager.getPresentUserInfo(micrSpace.uid)
                    val count = presentUserInfo?.presentCount()
                            ?: 0

                    val liveData = findLiveDataByMicId(micrSpace.micId)
                            ?: continue

                    // A seat without a user (uid 0 or less) is sent to the task as micId -1.
                    val micId = if (micrSpace.uid > 0)
                        micrSpace.micId
                    else
                        -1

                    val inited = micrSpace.channelUser != null
                    val closed = channelPresentCountManager.getPresentCountStatus()
                    appExecutors.mainThread()
                            .execute(MicPresentUpdateTask(liveData, micId, count, inited, closed, this))
                }
            }
            else -> ErrorLog.report(myTag, "can not handle new reason $reason")
        }
    }

    /**
     * The old seat keeps its value but is marked not inited with count 0. A null value stays null.
     * If the new seat is untracked, only the old seat is reset.
     */
    override fun onChangeMic(oldMicrSpace: MicSpace, newMicrSpace: MicSpace) {

        Log.i(myTag, "onChangeMic: $oldMicrSpace -> $newMicrSpace")

        val oldLiveData = findLiveDataByMicId(oldMicrSpace.micId)
        if (oldLiveData != null) {
            LiveDataTransformations.setValue(oldLiveData, oldLiveData.value?.copy(inited = false, count = 0))
        }

        val liveData = findLiveDataByMicId(newMicrSpace.micId)
                ?: return

        val presentUserInfo = channelPresentCountManager.getPresentUserInfo(newMicrSpace.uid)
        val count = presentUserInfo?.presentCount()
                ?: 0

        val micId = newMicrSpace.micId
        val closed = channelPresentCountManager.getPresentCountStatus()
        appExecutors.mainThread()
                .execute(MicChangeTask(liveData, micId, count, closed))
    }

    /**
     * Only mode 3 clears all nine values. Other modes and a null event leave them as they are.
     */
    override fun onChange(reason: Int, channelModeEvent: ChannelModeEvent?) {

        channelModeEvent?.let {

            if (it.mode == 3) {
                Log.i(myTag, "channel mode change, clear all present value.")
                LiveDataTransformations.setValue(masterPresentValue, null)
                LiveDataTransformations.setValue(mic2PresentValue, null)
                LiveDataTransformations.setValue(mic3PresentValue, null)
                LiveDataTransformations.setValue(mic4PresentValue, null)
                LiveDataTransformations.setValue(mic5PresentValue, null)
                LiveDataTransformations.setValue(mic6PresentValue, null)
                LiveDataTransformations.setValue(mic7PresentValue, null)
                LiveDataTransformations.setValue(mic8PresentValue, null)
                LiveDataTransformations.setValue(mic9PresentValue, null)
            }
        }
    }

    /**
     * Binds one seat's data to a view for the fragment's lifetime. Each inspectMicN picks the seat
     * by name.
     */
    private fun inspectMic(
            fragment: Fragment,
            liveData: LiveData<PresentValue>,
            entertainmentMikeView: EntertainmentMikeView
    ) {
        liveData.observe(fragment, EntertainmentMikeObserver(entertainmentMikeView))
    }

    fun inspectMasterMic(fragment: Fragment,
                         entertainmentMikeView: EntertainmentMikeView) {
        inspectMic(fragment, masterPresentValue, entertainmentMikeView)
    }

    fun inspectMic2(fragment: Fragment,
                    entertainmentMikeView: EntertainmentMikeView) {
        inspectMic(fragment, mic2PresentValue, entertainmentMikeView)
    }

    fun inspectMic3(fragment: Fragment,
                    entertainmentMikeView: EntertainmentMikeView) {
        inspectMic(fragment, mic3PresentValue, entertainmentMikeView)
    }

    fun inspectMic4(fragment: Fragment,
                    entertainmentMikeView: EntertainmentMikeView) {
        inspectMic(fragment, mic4PresentValue, entertainmentMikeView)
    }

    fun inspectMic5(fragment: Fragment,
                    entertainmentMikeView: EntertainmentMikeView) {
        inspectMic(fragment, mic5PresentValue, entertainmentMikeView)
    }

    fun inspectMic6(fragment: Fragment,
                    entertainmentMikeView: EntertainmentMikeView) {
        inspectMic(fragment, mic6PresentValue, entertainmentMikeView)
    }

    fun inspectMic7(fragment: Fragment,
                    entertainmentMikeView: EntertainmentMikeView) {
        inspectMic(fragment, mic7PresentValue, entertainmentMikeView)
    }

    fun inspectMic8(fragment: Fragment,
                    entertainmentMikeView: EntertainmentMikeView) {
        inspectMic(fragment, mic8PresentValue, entertainmentMikeView)
    }

    fun inspectMic9(fragment: Fragment,
                    entertainmentMikeView: EntertainmentMikeView) {
        inspectMic(fragment, mic9PresentValue, entertainmentMikeView)
    }
}
