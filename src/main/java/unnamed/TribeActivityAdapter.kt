package unnamed

import android.app.Activity
import android.support.v7.widget.RecyclerView

/** The guild tribe's activities. */
class TribeActivityAdapter(activity: Activity?, recyclerView: RecyclerView) : TextRowsAdapter() {

    private var titles: List<CharSequence> = emptyList()

    override fun rows() = titles

    fun setActivities(list: List<CharSequence>) {
        titles = list
        notifyDataSetChanged()
    }
}
