package unnamed

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

/** The chart tabs, each with its title. */
class GuildInnerChartPagerAdapter(manager: FragmentManager?) : FragmentPagerAdapter(manager) {

    private val pages = ArrayList<Pair<Fragment, String>>()

    fun addFragment(fragment: Fragment, title: String) {
        pages.add(fragment to title)
    }

    override fun getItem(position: Int) = pages[position].first

    override fun getCount() = pages.size

    override fun getPageTitle(position: Int): CharSequence = pages[position].second
}
