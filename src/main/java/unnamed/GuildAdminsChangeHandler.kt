package unnamed

import com.rennonix.ga.client.chatting.ChattingTitleBarFragment
import com.rennonix.ga.service.guild.IGuildEvent

/** The guild's admins changed: the title bar reads again who may broadcast. */
class GuildAdminsChangeHandler(private val fragment: ChattingTitleBarFragment) : IGuildEvent.GuildAdminsChangeEvent {
    override fun onGuildAdminsChange(guildId: Long) {
        ChattingTitleBarFragment.refreshSendPermission(fragment)
    }
}
