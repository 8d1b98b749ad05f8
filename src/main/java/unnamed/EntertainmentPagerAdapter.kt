package unnamed

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.ViewGroup
import com.rennonix.ga.client.channel.MyCollectedChannelListFragment
import com.rennonix.ga.client.channel.home.HappyCityFragment

/**
 * The entertainment tab's pages: the guild's happy city (its live rooms) and "mine" (my collected rooms).
 * The page shown is told to the select callback.
 */
class EntertainmentPagerAdapter(fm: FragmentManager, private val svrConfigReady: Boolean) : FragmentPagerAdapter(fm) {

    private var selectCallback: ((Int) -> Unit)? = null

    var currentFragment: Fragment? = null
        private set

    fun setSelectCallback(callback: ((Int) -> Unit)?) {
        selectCallback = callback
    }

    override fun getCount() = 2

    override fun getItem(position: Int): Fragment = if (position == 0) HappyCityFragment() else MyCollectedChannelListFragment()

    /** The happy city is named by the server's config once it came. */
    override fun getPageTitle(position: Int): CharSequence = if (position == 1) "我的" else if (svrConfigReady) "娱乐城" else "娱乐"

    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        super.setPrimaryItem(container, position, item)
        if (currentFragment !== item) {
            currentFragment = item as Fragment
            selectCallback?.invoke(position)
        }
    }
}
