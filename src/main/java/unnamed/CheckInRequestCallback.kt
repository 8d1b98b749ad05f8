package unnamed

import android.arch.lifecycle.LifecycleOwner
import com.rennonix.ga.client.guild.overview.CheckInOverViewFragment

/** A refused check-in is told (a done one shows through the check-in event). */
class CheckInRequestCallback(private val fragment: CheckInOverViewFragment, private val owner: LifecycleOwner) : PhaseCallback {
    override fun onResult(result: Int, message: String, data: Any?) {
        if (result != 0 && owner.isAlive() && fragment.isAdded) KeyboardUtil.showToast(fragment.requireContext(), message)
    }
}
