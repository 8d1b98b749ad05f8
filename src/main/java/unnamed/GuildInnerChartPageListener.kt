package unnamed

import android.support.v4.view.ViewPager
import com.rennonix.ga.client.guild.chart.GuildInnerChartFragment

/** Counts which chart the user turns to. */
class GuildInnerChartPageListener(private val fragment: GuildInnerChartFragment) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) = StatisticsTracker.reportEvent("64000215000${position + 2}")
}
