package unnamed

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.os.Handler
import android.os.Looper
import com.rennonix.ga.base.concurrent.ExecutorCenter
import java.util.concurrent.Executor

/** The answer to a request, on the main thread: 0 and its data, or the error code and its message. */
fun interface PhaseCallback {
    fun onResult(result: Int, message: String, data: Any?)
}

/** A screen that still shows: an answer that comes later may touch its views. */
fun LifecycleOwner.isAlive(): Boolean = lifecycle.currentState != Lifecycle.State.DESTROYED

/**
 * Runs a manager's request off the main thread, as the server answers one, and hands its result and data
 * to [callback] on the main thread, with the message of the result's error code.
 */
fun answerOnMain(callback: PhaseCallback?, executor: Executor = ExecutorCenter.Schedulers.io(), request: () -> Pair<Int, Any?>) {
    executor.execute {
        val (result, data) = request()
        Handler(Looper.getMainLooper()).post { callback?.onResult(result, if (result == 0) "" else ErrorMessageUtil.getMessage(result), data) }
    }
}
