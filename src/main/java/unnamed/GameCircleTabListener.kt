package unnamed

import android.support.design.widget.TabLayout
import com.rennonix.ga.client.gamecircles.notice.GameCircleMessageActivity

/** A tab opened: its red point goes and its messages are read. */
class GameCircleTabListener(private val activity: GameCircleMessageActivity) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        activity.viewPager.currentItem = tab.position
        activity.updateReadPointViewRead(tab.position)
        activity.markTabMessageRead(tab.position)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
