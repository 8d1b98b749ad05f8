package unnamed

import com.rennonix.ga.client.guild.group.manager.GuildGameGroupDeleteActivity
import com.rennonix.ga.service.guild.IGuildEvent

class GameGroupEventHandler(private val activity: GuildGameGroupDeleteActivity) : IGuildEvent.GuildGroupEvent {
    override fun onGuildGroupChange() = activity.initData()
}
