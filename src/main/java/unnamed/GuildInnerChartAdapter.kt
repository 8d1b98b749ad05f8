package unnamed

import com.rennonix.ga.client.guild.chart.GuildInnerChartTabFragment

/** A chart of the user's guild: rank, member and value. */
class GuildInnerChartAdapter(private val chartType: Int, private val fragment: GuildInnerChartTabFragment) : TextRowsAdapter() {

    private var rows: List<CharSequence> = emptyList()

    override fun rows() = rows

    fun loadData(page: Int) = ServiceLocator.getGuildManager().requestInnerChart(chartType, PhaseCallback { _, _, data ->
        if (fragment.view == null) return@PhaseCallback
        rows = (data as List<*>).mapIndexed { index, line -> "${index + 1}. $line" }
        notifyDataSetChanged()
    })
}
