package unnamed

import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment

/** The recommend switch set, or the user is told why not. */
class RecommendSwitchCallback(private val fragment: Fragment, @Suppress("UNUSED_PARAMETER") dialog: DialogFragment) : PhaseCallback {
    override fun onResult(result: Int, message: String, data: Any?) {
        if (result != 0) KeyboardUtil.toast(fragment.context ?: ManagerProxy.getApplication(), message)
    }
}
