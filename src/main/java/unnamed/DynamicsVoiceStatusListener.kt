package unnamed

import com.rennonix.ga.client.dynamics.DynamicsFragment
import com.rennonix.ga.client.home.HomeActivity

/** The voice bar came or went above the dynamics tab: its pull-to-refresh list is laid out again in the space left. */
class DynamicsVoiceStatusListener(private val fragment: DynamicsFragment) : HomeActivity.OnVoiceStatusBarChangedListener {
    override fun onVoiceStatusBarChanged(shown: Boolean) {
        fragment.getSwipeRefreshLayout()?.requestLayout()
    }
}
