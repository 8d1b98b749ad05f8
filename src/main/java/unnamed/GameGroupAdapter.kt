package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.rennonix.ga.R
import com.rennonix.ga.client.guild.group.manager.GuildGameGroupDeleteActivity
import com.rennonix.ga.model.guild.GuildGroupInfo

/** The guild's game groups; a tap asks whether to dismiss the group. */
class GameGroupAdapter(private val activity: GuildGameGroupDeleteActivity, kind: Byte) : BaseAdapter() {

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
                val group = groups[position]
                text = parent.context.getString(R.string.guild_group_item, group.name, group.memberCount)
                setOnClickListener { activity.alertDeleteGuildGameGroup(group) }
            }
}
