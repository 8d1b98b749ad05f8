package unnamed

import android.widget.TextView
import com.rennonix.ga.R
import com.rennonix.ga.client.guild.group.MyGuildGroupActivity
import com.rennonix.ga.model.guild.GuildGroupInfo

/** The user's groups of the guild. */
open class MyGuildGroupAdapter(private val activity: MyGuildGroupActivity?) : TextListAdapter<GuildGroupInfo>() {

    fun setGroups(list: List<GuildGroupInfo>) = setItems(list)

    override fun bind(view: TextView, position: Int, item: GuildGroupInfo) {
        view.text = view.context.getString(R.string.guild_group_item, item.name, item.memberCount)
    }
}
