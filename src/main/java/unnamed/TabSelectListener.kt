package unnamed

import android.support.design.widget.TabLayout
import com.rennonix.ga.client.message.MessageMainFragment

/** The messages tab's tabs: a tab tapped is counted and its red point updated; the sessions tab loads its sessions. */
class TabSelectListener(private val fragment: MessageMainFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        MessageMainFragment.handleTabClickById(fragment, tab.position)
        if (tab.position == 0) {
            MessageMainFragment.activateController(fragment)
            MessageMainFragment.initMessageTabState(fragment)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
