package unnamed

import android.arch.lifecycle.Observer
import com.rennonix.ga.client.discover.DiscoverFragment

/** The web activities the server runs changed: the discover page's raid riches show afresh. */
class ActivityInfoObserver(private val fragment: DiscoverFragment) : Observer<List<ConfigItem>> {
    override fun onChanged(value: List<ConfigItem>?) {
        fragment.raidRichesView.refresh()
    }
}
