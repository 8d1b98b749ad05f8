package unnamed

import android.arch.lifecycle.LifecycleOwner
import com.rennonix.ga.client.user.channel.search.UserChannelSearchFragment

/** The recently visited channels arrived: the list shows them. */
class RecentChannelInfoCallback(private val fragment: UserChannelSearchFragment, private val owner: LifecycleOwner) : PhaseCallback {
    override fun onResult(result: Int, message: String, data: Any?) {
        if (owner.isAlive() && fragment.view != null) UserChannelSearchFragment.accessLoadRecentChannels(fragment)
    }
}
