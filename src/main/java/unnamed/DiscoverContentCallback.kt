package unnamed

import android.arch.lifecycle.LifecycleOwner
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.client.discover.DiscoverFragment

/** The discover page's content came: its game-circle titles and server-driven entrances show it, while the page lives. */
class DiscoverContentCallback(private val fragment: DiscoverFragment, private val owner: Any) : PhaseCallback {
    override fun onResult(result: Int, message: String, data: Any?) {
        if ((owner as? LifecycleOwner)?.isAlive() == false || fragment.view == null) return
        if (result != 0) {
            Log.i("DiscoverContentCallback", "discover content failed %d %s", result, message)
            return
        }
        fragment.refreshGameCircleTitle()
        fragment.fakeContainerController?.refresh()
    }
}
