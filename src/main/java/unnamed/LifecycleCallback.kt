package unnamed

import android.arch.lifecycle.LifecycleOwner

/** A reply handed to its success or failure handler, unless the screen bound to it is gone. */
class LifecycleCallback<T> : PhaseCallback {

    private var success: (T) -> Unit = {}
    private var failure: (Int, String) -> Unit = { _, _ -> }
    private var owner: LifecycleOwner? = null

    fun onSuccess(handler: (T) -> Unit) = apply { success = handler }

    fun onFailure(handler: (Int, String) -> Unit) = apply { failure = handler }

    fun bindLifecycle(owner: LifecycleOwner) = apply { this.owner = owner }

    @Suppress("UNCHECKED_CAST")
    override fun onResult(result: Int, message: String, data: Any?) {
        if (owner?.isAlive() == false) return
        if (result == 0) success(data as T) else failure(result, message)
    }
}
