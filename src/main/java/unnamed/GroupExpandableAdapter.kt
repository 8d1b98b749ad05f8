package unnamed

import android.widget.BaseExpandableListAdapter
import com.rennonix.ga.model.guild.GuildGroupInfo

/** An expandable list of guild groups, by kind. */
abstract class GroupExpandableAdapter : BaseExpandableListAdapter() {
    abstract fun getGroupInfo(groupPosition: Int, childPosition: Int): GuildGroupInfo
}
