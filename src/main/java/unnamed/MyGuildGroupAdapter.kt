package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.rennonix.ga.R
import com.rennonix.ga.client.guild.group.MyGuildGroupActivity
import com.rennonix.ga.model.guild.GuildGroupInfo

/** The user's groups of the guild. */
class MyGuildGroupAdapter(private val activity: MyGuildGroupActivity) : BaseAdapter() {

    private var groups: List<GuildGroupInfo> = emptyList()

    fun setGroups(list: List<GuildGroupInfo>) {
        groups = list
        notifyDataSetChanged()
    }

    override fun getCount() = groups.size

    override fun getItem(position: Int) = groups[position]

    override fun getItemId(position: Int) = groups[position].groupId

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
            (convertView as? TextView ?: TextView(parent.context).apply { setPadding(32, 24, 32, 24) }).apply {
                text = parent.context.getString(R.string.guild_group_item, groups[position].name, groups[position].memberCount)
            }
}
