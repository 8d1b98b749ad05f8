package unnamed

import android.support.v4.view.ViewPager
import com.rennonix.ga.client.guidepage.HomePageGuidePageActivity

/** Follows the guide's page: its dots and its start button. */
class GuidePageChangeListener(private val activity: HomePageGuidePageActivity) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        activity.currentPage = position
        activity.updateCursor()
        activity.updateStartButton(position)
    }
}
