package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.rennonix.ga.R
import com.rennonix.ga.client.guild.overview.CheckInOverViewFragment
import com.rennonix.ga.model.guild.GuildCheckinInfo

/** Today's first check-ins of the guild, with their days in a row. */
class CheckInTopAdapter(private val fragment: CheckInOverViewFragment, kind: Byte) : BaseAdapter() {

    private var data: List<GuildCheckinInfo> = emptyList()

    fun setData(list: List<GuildCheckinInfo>) {
        data = list
        notifyDataSetChanged()
    }

    override fun getCount() = data.size

    override fun getItem(position: Int) = data[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
            (convertView as? TextView ?: TextView(parent.context)).apply {
                text = parent.context.getString(R.string.check_in_top_item, position + 1, data[position].nickname, data[position].days)
            }
}
