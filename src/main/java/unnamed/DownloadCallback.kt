package unnamed

import android.arch.lifecycle.LifecycleOwner
import android.support.v4.app.Fragment

/** A download that could not be done is told. */
class DownloadCallback(private val fragment: Fragment, private val owner: LifecycleOwner) : PhaseCallback {
    override fun onResult(result: Int, message: String, data: Any?) {
        if (result != 0 && owner.isAlive() && fragment.isAdded) KeyboardUtil.showToast(fragment.requireContext(), message)
    }
}
