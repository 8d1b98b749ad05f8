package unnamed

import android.app.Activity
import com.rennonix.ga.client.widget.recycler.TTRecyclerView
import com.rennonix.ga.model.gamecircle.CircleActivityDetail

/** The hot activities, page after page. */
class ActivityListAdapter(activity: Activity?, listView: TTRecyclerView) : TextRowsAdapter() {

    private val activities = ArrayList<CircleActivityDetail>()

    override fun rows(): List<CharSequence> = activities.map { it.title }

    fun setActivities(list: List<CircleActivityDetail>) {
        activities.clear()
        addActivities(list)
    }

    fun addActivities(list: List<CircleActivityDetail>) {
        activities.addAll(list)
        notifyDataSetChanged()
    }
}
