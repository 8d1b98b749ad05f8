package unnamed

import com.rennonix.ga.client.guild.group.MyGuildGroupActivity
import com.rennonix.ga.service.guild.IGuildEvent

class GroupEventHandler(private val activity: MyGuildGroupActivity) : IGuildEvent.GuildGroupEvent {
    override fun onGuildGroupChange() = activity.updateMyGroupData()
}
