package unnamed

import android.support.v7.app.AlertDialog
import android.view.View
import com.rennonix.ga.R
import com.rennonix.ga.client.guild.chart.GuildInnerChartFragment

/** What the charts rank. */
class GuildInnerChartInfoClickListener(private val fragment: GuildInnerChartFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        AlertDialog.Builder(fragment.requireContext()).setMessage(R.string.guild_chart_info).setPositiveButton(R.string.ok, null).show()
    }
}
