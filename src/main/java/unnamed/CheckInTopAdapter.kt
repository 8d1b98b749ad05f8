package unnamed

import android.widget.TextView
import com.rennonix.ga.R
import com.rennonix.ga.client.guild.overview.CheckInOverViewFragment
import com.rennonix.ga.model.guild.GuildCheckinInfo

/** Today's first check-ins of the guild, with their days in a row. */
class CheckInTopAdapter(private val fragment: CheckInOverViewFragment, kind: Byte) : TextListAdapter<GuildCheckinInfo>() {

    fun setData(list: List<GuildCheckinInfo>) = setItems(list)

    override fun bind(view: TextView, position: Int, item: GuildCheckinInfo) {
        view.text = view.context.getString(R.string.check_in_top_item, position + 1, item.nickname, item.days)
    }
}
