package unnamed

import com.rennonix.ga.client.guild.member.AbsGuildGroupList
import com.rennonix.ga.service.guild.IGuildEvent

class GuildGroupEventHandler(private val list: AbsGuildGroupList) : IGuildEvent.GuildGroupEvent {
    override fun onGuildGroupChange() = AbsGuildGroupList.refreshGroups(list)
}
