package unnamed

import android.support.v7.app.AlertDialog
import android.view.View
import com.rennonix.ga.R
import com.rennonix.ga.client.guild.chart.GuildInnerChartTabFragment

/** How the chart of the tab is counted. */
class GuildInnerChartHelpClickListener(private val fragment: GuildInnerChartTabFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        AlertDialog.Builder(fragment.requireContext())
                .setMessage(if (fragment.chartType == 2) R.string.guild_chart_help_consume else R.string.guild_chart_help_contribution)
                .setPositiveButton(R.string.ok, null).show()
    }
}
