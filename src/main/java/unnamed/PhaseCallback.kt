package unnamed

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner

/** The answer to a request, on the main thread: 0 and its data, or the error code and its message. */
fun interface PhaseCallback {
    fun onResult(result: Int, message: String, data: Any?)
}

/** A screen that still shows: an answer that comes later may touch its views. */
fun LifecycleOwner.isAlive(): Boolean = lifecycle.currentState != Lifecycle.State.DESTROYED
