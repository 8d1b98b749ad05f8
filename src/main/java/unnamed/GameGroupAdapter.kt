package unnamed

import android.widget.TextView
import com.rennonix.ga.client.guild.group.manager.GuildGameGroupDeleteActivity
import com.rennonix.ga.model.guild.GuildGroupInfo

/** The guild's game groups; a tap asks whether to dismiss the group. */
class GameGroupAdapter(private val activity: GuildGameGroupDeleteActivity, kind: Byte) : MyGuildGroupAdapter(null) {

    override fun bind(view: TextView, position: Int, item: GuildGroupInfo) {
        super.bind(view, position, item)
        view.setOnClickListener { activity.alertDeleteGuildGameGroup(item) }
    }
}
