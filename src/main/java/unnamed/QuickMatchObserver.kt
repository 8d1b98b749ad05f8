package unnamed

import android.arch.lifecycle.Observer
import com.rennonix.ga.client.channel.home.GangUpTabFragment

/** A change of the quick match's state reloads the gang-up tab's page. */
class QuickMatchObserver(private val fragment: GangUpTabFragment) : Observer<Int> {
    override fun onChanged(state: Int?) {
        fragment.refresh()
    }
}
