package unnamed

import android.arch.lifecycle.LifecycleOwner
import com.rennonix.ga.client.guild.member.AbsGuildGroupList
import com.rennonix.ga.model.guild.GuildGroupInfo

/** The guild's groups fill the list, every heading opened. */
class AllGroupsLoadCallback(fragment: AbsGuildGroupList, owner: LifecycleOwner) : FragmentListCallback<AbsGuildGroupList>(fragment, owner) {
    override fun show(fragment: AbsGuildGroupList, list: List<*>) {
        val adapter = AbsGuildGroupList.getListAdapter(fragment)
        adapter.setGroups(list.filterIsInstance<GuildGroupInfo>())
        for (i in 0 until adapter.groupCount) AbsGuildGroupList.getGroupListView(fragment).expandGroup(i)
    }
}
