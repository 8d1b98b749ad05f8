package unnamed

import android.support.design.widget.TabLayout
import com.rennonix.ga.R
import com.rennonix.ga.client.channel.home.EntertainmentTabFragment

/** The tab's title bar takes the colour of the page selected. */
class TabSelectedListener(private val fragment: EntertainmentTabFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        fragment.getTitleBar()?.setTitleBarBackground(if (tab.position == EntertainmentTabFragment.myTabIndex)
            R.drawable.entertainment_title_bar_mine else R.drawable.entertainment_title_bar)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
