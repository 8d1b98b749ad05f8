package unnamed

import android.support.design.widget.TabLayout
import com.rennonix.ga.client.channel.home.GangUpTabFragment

/** The tab selected becomes the gang-up tab's current one, and its right icon follows it. */
class GangUpTabSelectedListener(private val fragment: GangUpTabFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        fragment.currentTab = tab.position
        fragment.refreshRightIcon()
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
