package unnamed

import android.arch.lifecycle.Observer
import com.rennonix.ga.client.discover.DiscoverFragment

/** The number of unread messages, shown on the discover page's title bar. */
class UnreadMessageObserver(private val fragment: DiscoverFragment) : Observer<Int> {
    override fun onChanged(value: Int?) {
        (fragment.getTitleBar() as? NormalTitleBar)?.setUnreadCount(value ?: 0)
    }
}
