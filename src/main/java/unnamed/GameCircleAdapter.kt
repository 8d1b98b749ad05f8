package unnamed

import android.content.Context
import com.rennonix.ga.R
import com.rennonix.ga.model.gamecircle.CircleActivityDetail
import com.rennonix.ga.model.gamecircle.CircleInfo

/** The game-circle home: a notice of new messages, then the recent, hot and own circles and the hot activities. */
class GameCircleAdapter(private val context: Context) : TextRowsAdapter() {

    private var notified = false
    private var recentVisit: List<CircleInfo> = emptyList()
    private var hotCircles: List<CircleInfo> = emptyList()
    private var hotActivities: List<CircleActivityDetail> = emptyList()
    private var myCircles: List<CircleInfo> = emptyList()
    private var rows: List<CharSequence> = emptyList()

    override fun rows() = rows

    fun setRecentVisitCircles(list: List<CircleInfo>) = update { recentVisit = list }
    fun setHotCircles(list: List<CircleInfo>) = update { hotCircles = list }
    fun setHotActivities(list: List<CircleActivityDetail>) = update { hotActivities = list }
    fun setMyCircles(list: List<CircleInfo>) = update { myCircles = list }

    /** New messages came for the user's circles. */
    fun onCircleNotify() = update { notified = true }

    private fun update(change: () -> Unit) {
        change()
        rows = (if (notified) listOf(context.getString(R.string.game_circle_new_message)) else emptyList<CharSequence>()) +
                section(R.string.game_circle_recent_visit, recentVisit.map { it.name }) +
                section(R.string.game_circle_hot, hotCircles.map { it.name }) +
                section(R.string.game_circle_hot_activity, hotActivities.map { it.title }) +
                section(R.string.game_circle_mine, myCircles.map { if (it.unreadCount > 0) "${it.name} (${it.unreadCount})" else it.name })
        notifyDataSetChanged()
    }

    private fun section(title: Int, items: List<String>): List<CharSequence> =
            if (items.isEmpty()) emptyList() else listOf(context.getString(title)) + items
}
