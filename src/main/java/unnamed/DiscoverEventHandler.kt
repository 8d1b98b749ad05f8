package unnamed

import com.rennonix.ga.client.discover.DiscoverFragment
import com.rennonix.ga.service.mutualbiz.IDiscoverActivityEvent

/** The discover page's activities changed on the server: the page asks for its content again. */
class DiscoverEventHandler(private val fragment: DiscoverFragment) : IDiscoverActivityEvent {
    override fun updateDiscoverActivity() {
        fragment.requestDiscoverContent()
    }
}
