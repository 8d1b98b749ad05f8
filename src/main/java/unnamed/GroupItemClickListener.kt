package unnamed

import android.view.View
import android.widget.AdapterView
import com.rennonix.ga.client.guild.group.MyGuildGroupActivity
import com.rennonix.ga.model.guild.GuildGroupInfo

/** A group opens its chat. */
class GroupItemClickListener(private val activity: MyGuildGroupActivity) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        val group = parent.getItemAtPosition(position) as? GuildGroupInfo ?: return
        MainPageNavigator.navigateToGroup(activity, group.groupAccount)
    }
}
