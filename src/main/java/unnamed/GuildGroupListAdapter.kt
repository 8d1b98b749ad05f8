package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.rennonix.ga.R
import com.rennonix.ga.client.guild.member.AbsGuildGroupList
import com.rennonix.ga.model.guild.GuildGroupInfo

/** The guild's groups under two headings: the game groups, then the others. */
class GuildGroupListAdapter(private val list: AbsGuildGroupList) : GroupExpandableAdapter() {

    private var sections: List<Pair<Int, List<GuildGroupInfo>>> = emptyList()

    fun setGroups(groups: List<GuildGroupInfo>) {
        sections = listOf(R.string.guild_game_groups to groups.filter { it.gameGroup }, R.string.guild_other_groups to groups.filter { !it.gameGroup })
                .filter { it.second.isNotEmpty() }
        notifyDataSetChanged()
    }

    override fun getGroupInfo(groupPosition: Int, childPosition: Int) = sections[groupPosition].second[childPosition]

    override fun getGroupCount() = sections.size

    override fun getChildrenCount(groupPosition: Int) = sections[groupPosition].second.size

    override fun getGroup(groupPosition: Int) = sections[groupPosition]

    override fun getChild(groupPosition: Int, childPosition: Int) = getGroupInfo(groupPosition, childPosition)

    override fun getGroupId(groupPosition: Int) = groupPosition.toLong()

    override fun getChildId(groupPosition: Int, childPosition: Int) = getGroupInfo(groupPosition, childPosition).groupId

    override fun hasStableIds() = true

    override fun isChildSelectable(groupPosition: Int, childPosition: Int) = true

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View =
            (convertView as? TextView ?: TextView(parent.context).apply { setPadding(48, 16, 16, 16) }).apply { setText(sections[groupPosition].first) }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View =
            (convertView as? TextView ?: TextView(parent.context).apply { setPadding(64, 16, 16, 16) }).apply {
                val group = getGroupInfo(groupPosition, childPosition)
                text = parent.context.getString(R.string.guild_group_item, group.name, group.memberCount)
            }
}
