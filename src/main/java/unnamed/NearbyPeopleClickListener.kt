package unnamed

import android.view.View
import com.rennonix.ga.R
import com.rennonix.ga.client.discover.DiscoverFragment

/** The discover page's nearby-people entrance: the program has no such screen, and says so. */
class NearbyPeopleClickListener(private val fragment: DiscoverFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        KeyboardUtil.toastRes(fragment.getNonNullContext(), R.string.discover_not_available)
    }
}
