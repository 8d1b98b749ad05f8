package unnamed

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.ViewGroup

/** The gang-up tab's pages (game rooms, guild hall) under their titles; [currentFragment] is the page shown. */
class GangUpPagerAdapter(fm: FragmentManager, val fragments: List<Fragment>, private val titles: List<String>) : FragmentPagerAdapter(fm) {

    var currentFragment: Fragment? = null
        private set

    override fun getCount() = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getPageTitle(position: Int): CharSequence = titles[position]

    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        super.setPrimaryItem(container, position, item)
        currentFragment = item as Fragment
    }
}
