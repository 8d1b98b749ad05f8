package com.rennonix.ga.client.widget.present

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.os.Handler
import android.os.Looper
import android.support.annotation.MainThread
import android.support.v4.util.LruCache
import com.dorratro.tt.viewmodel.BaseViewModel
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.model.user.ReceivePresentItem
import java.util.LinkedList
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ChannelRocket
import unnamed.EventBusHelper
import unnamed.FinalRocketEvent
import unnamed.MyInfoManager
import unnamed.NewRocketStateChangeEvent
import unnamed.PlayState
import unnamed.PresentManager
import unnamed.RunwayCandidate
import unnamed.setOrPost

/**
 * Queues runway candidates and drives one self-reposting scheduleRunnable on the main thread;
 * PlayState reports Playing on each pass and End once nothing is left to play.
 */
class RunwayViewModel(private val presentManager: PresentManager, private val myInfoManager: MyInfoManager): BaseViewModel() {
    companion object {
        /**
         * Added to a rocket's runway time to get a validity time, e.g. 5000 + 13500 = 18500.
         */
        private const val DEFAULT_OFFSET = 13500L               // 理论时间偏移量
    }

    /**
     * 火箭跑道播放候选者队列
     */
    private val candidateQueue: LinkedList<RunwayCandidate> = LinkedList()

    /**
     * 火箭的播放候选者缓存
     */
    private val candidateCache: LruCache<Int, RunwayCandidate> = LruCache(10)

    // 跑道是否已经提交过Runnable
    private var taskPosted: Boolean = false

    // 当前正在使用的跑道候选者
    private var currentCandidate: RunwayCandidate? = null

    // 主线程Handler，用于调度跑道任务
    private val handler = Handler(Looper.getMainLooper())

    private val mutablePlayState = MutableLiveData<PlayState>()

    // 跑道播放状态
    val playStateLiveData: LiveData<PlayState>
        get() = mutablePlayState

    /**
     * Final rockets per uid in arrival order; getFirstRocket returns the oldest without removing
     * it.
     */
    private val finalRocketCache by lazy { mutableMapOf<Int, MutableList<ChannelRocket>>() }

    init {
        EventBusHelper.register(this)
    }

    private fun removeRocket(uid: Int, rocket: ChannelRocket): ChannelRocket? {
        return finalRocketCache[uid]?.let {
            if (it.remove(rocket)) {
                rocket
            } else {
                null
            }
        }
    }

    private fun getFirstRocket(uid: Int): ChannelRocket? {
        return finalRocketCache[uid]?.let {
            it.firstOrNull()
        }
    }

    override fun onCleared() {
        super.onCleared()
        EventBusHelper.unregister(this)
        // Drops any pending scheduleRunnable so it cannot fire after the view model is cleared.
        handler.removeCallbacksAndMessages(null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinalRocketEvent(event: FinalRocketEvent) {
        val rocket: ChannelRocket = event.rocket
        // Stored even when no current candidate matches, so an expired candidate can fall back to
        // it later.
        finalRocketCache.getOrPut(rocket.uid) { mutableListOf() }.add(rocket)

        currentCandidate?.let {
            if (it.uid == rocket.uid) {
                it.validateTime = rocket.runwayTime
                Log.d(myTag, "onFinalRocketEvent $rocket")
                rescheduleTask()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRocketChangeEvent(event: NewRocketStateChangeEvent) {
        val rocket = event.rocketState.rocket
        when(event.rocketState.changeType) {
            // Types 1 and 3 both enqueue only if a cached candidate exists for the uid.
            1 -> enqueueRocket(rocket)
            3 -> {
                enqueueRocket(rocket)
                currentCandidate?.let {
                    // 跑道时间被替换掉了，重新schedule
                    if (it.uid == rocket.uid
                            && it.runwayTime < rocket.runwayTime) {
                        // Validity is replaced by the rocket's runway time, not extended.
                        it.validateTime = rocket.runwayTime
                        Log.i(myTag, "onRocketChangeEvent: repost task for rocket")
                        rescheduleTask()
                    }
                }
            }

            4 -> {
                // Drops everything held for this uid.
                finalRocketCache.remove(rocket.uid)
                val candidate: RunwayCandidate? = candidateCache.remove(rocket.uid)
                Log.i(myTag, "remove $candidate for ${rocket.uid}")

                // With no task posted, currentCandidate is left as is.
                if (taskPosted) {
                    currentCandidate?.let {
                        if (it.uid == rocket.uid) {
                            currentCandidate = null
                            // Clearing first makes the rerun take the queue head instead.
                            rescheduleTask()
                        }
                    }
                }
            }
        }
    }

    private fun isMyRunway(uid: Int): Boolean {
        return myInfoManager.myUid == uid
    }

    @MainThread
    private fun enqueueRocket(rocket: ChannelRocket) {
        // 先从缓存里找，找到了才加入队列
        val candidate = candidateCache.remove(rocket.uid)
        if (candidate == null) {
            Log.i(myTag, "no candidate for $rocket")
            return
        }

        Log.d(myTag, "rocket ${rocket.rocketId} == candidate ${candidate.rocketId} ?")

        if (candidate.rocketId == rocket.rocketId) {
            candidate.validateTime = rocket.runwayTime
            if (currentCandidate == null) {
                currentCandidate = candidate
            } else {
                // The user's own runway jumps ahead of the others.
                if (isMyRunway(candidate.uid)) {
                    candidateQueue.addFirst(candidate)
                } else {
                    candidateQueue.addLast(candidate)
                }
            }

            // No-op if a task is already posted.
            scheduleRunway(candidate)
        }
    }

    @MainThread
    fun handleReceivedPresent(presentItem: ReceivePresentItem) {
        val runwayTime = getPresentRunwayTime(presentItem)
        // Zero means an unknown item or one whose priceType is not 2; such presents are ignored.
        if (runwayTime > 0) {
            val rocket = presentManager.getRocket(presentItem.fromUid)
            if (rocket == null) {
                // 当作严重块缓存，直到收到下行的火箭
                val candidate = RunwayCandidate(presentItem, runwayTime + DEFAULT_OFFSET)
                Log.i(myTag, "cache candidate $candidate")
                // Keyed by sender uid; the LruCache holds 10, so older waiting candidates are
                // evicted.
                candidateCache.put(presentItem.fromUid, candidate)
            } else {
                var candidate = currentCandidate
                if (candidate == null) {
                    // 新的火箭 有效时间从收到消息开始
                    candidate = RunwayCandidate(rocket, runwayTime + DEFAULT_OFFSET)
                    Log.i(myTag, "new candidate $candidate, origin $runwayTime, offset $DEFAULT_OFFSET")
                } else {
                    if (candidate.uid == presentItem.fromUid) {
                        // 续命火箭 延长有效期，并且刷新跑道时长
                        val newValidate = candidate.validateTime + runwayTime + DEFAULT_OFFSET
                        // A new instance replaces the current one at the assignment below; the
                        // runnable reads currentCandidate when it runs, so it sees the copy.
                        candidate = candidate.copy(runwayTime = rocket.runwayTime, validateTime = newValidate)
                        Log.i(myTag, "update candidate to $candidate, validate $runwayTime, offset = $DEFAULT_OFFSET")
                    } else {
                        // 新的火箭，收到消息后开始计算，加入队列
                        val newCandidate = RunwayCandidate(rocket, runwayTime)

                        if (isMyRunway(rocket.uid)) {
                            Log.i(myTag, "my runway $newCandidate add first")
                            candidateQueue.addFirst(newCandidate)
                        } else {
                            Log.i(myTag, "other runway $newCandidate add last")
                            candidateQueue.addLast(newCandidate)
                        }
                    }
                }

                // In the queuing branch candidate is still the existing current, so this leaves it
                // unchanged.
                currentCandidate = candidate
                Log.i(myTag, "current candidate $candidate")
                scheduleRunway(candidate)
            }
        }
    }

    @MainThread
    fun calibrateRunway(presentItem: ReceivePresentItem, time: Long) {
        // E.g. time 10000 gives -3500, shortening validity; a positive offset extends it.
        val offset = time - DEFAULT_OFFSET

        Log.d(myTag, "currentRunway $currentCandidate by calibration $offset")
        // check 是否还在播放
        if (currentCandidate != null) {
            if (presentItem.fromUid == currentCandidate!!.uid) {
                currentCandidate!!.validateTime = currentCandidate!!.validateTime + offset
                Log.i(myTag, "validateTime ${currentCandidate!!.validateTime} by calibration $offset")

                // 如果跑道目前在延迟状态，校准后将跑道事件取消，立刻跑
                if (offset < 0) {
                    rescheduleTask()
                }
            }
        }
    }

    fun removeFinalRocketIfNeeded(presentItem: ReceivePresentItem) {
        Log.d(myTag, "removeFinalRocketIfNeed $presentItem")
        // Only items with itemId -1 remove a cached final rocket.
        if (presentItem.itemId == -1) {
            val removedRocket = removeRocket(presentItem.fromUid, presentItem.channelRocket)
            removedRocket?.let {
                val uid = it.uid
                currentCandidate?.let {candidate ->
                    if (uid == candidate.uid) {
                        Log.i(myTag, "removeFinalRocketIfNeed $removedRocket")
                        rescheduleTask()
                    }
                }
            }
        }
    }

    private fun scheduleRunway(candidate: RunwayCandidate) {
        // 如果跑道已经提交了，跳过
        if (!taskPosted) {
            taskPosted = true
            // startTime is stamped only when a post actually happens.
            candidate.startTime = System.currentTimeMillis()
            handler.post(scheduleRunnable)
        }
    }

    private fun obtainCandidate(): RunwayCandidate? {
        val candidate = currentCandidate
        if (candidate != null && !candidate.isExpired) {
            Log.d(myTag, "still use current $candidate")
            return candidate
        }

        // Null when the queue is empty, which ends play on this pass.
        currentCandidate = candidateQueue.poll()
        Log.d(myTag, "$candidate is null or expired, use $currentCandidate")
        return currentCandidate
    }

    private fun postTask(delay: Long) {
        Log.i(myTag, "postTask $delay")
        // Set before posting; the runnable clears it first thing so scheduleRunway can post again.
        taskPosted = true
        if (delay > 0) {
            handler.postDelayed(scheduleRunnable, delay)
        } else {
            handler.post(scheduleRunnable)
        }
    }

    // 跑道调度任务：取出可用的候选者并通知播放状态
    private val scheduleRunnable = Runnable {
        taskPosted = false
        val candidate = obtainCandidate()

        if (candidate == null) {
            Log.i(myTag, "no candidate, play end")
            notifyPlayState(PlayState.End)
            return@Runnable
        }

        if (candidate.isExpired) {
            // 检查是否有最终收到的火箭
            val finalRocket = getFirstRocket(candidate.uid) ?: presentManager.getRocket(candidate.uid)
            Log.d(myTag, "found final $finalRocket for expired $candidate")
            if (finalRocket == null) {
                notifyPlayState(PlayState.End)
                return@Runnable
            }
            // The final rocket stays cached here; only removeFinalRocketIfNeeded removes it.
            candidate.validateTime = finalRocket.runwayTime
        }

        notifyPlayState(PlayState.Playing)
        // Reposts itself after the candidate's runway time; a delay of zero or less reruns
        // immediately.
        postTask(candidate.runwayTime)
    }

    private fun rescheduleTask() {
        // Cancelling first keeps at most one scheduleRunnable pending.
        cancelTask()
        postTask(0)
    }
    private fun cancelTask() {
        handler.removeCallbacks(scheduleRunnable)
    }

    private fun notifyPlayState(playState: PlayState) {
        Log.i(myTag, "notifyPlayState $playState")
        mutablePlayState.setOrPost(playState)
    }

    private fun getPresentRunwayTime(item: ReceivePresentItem): Long {
        presentManager.getPresentItemInfo(item.itemId)?.let {
            // 价格类型为2的礼物才计算跑道时长
            if (it.priceType == 2) {
                // E.g. count 3 at price 100 gives amount 300.
                val amount = item.count * it.price
                return presentManager.calculateRunwayTime(amount)
            }
        }

        return 0
    }
}
