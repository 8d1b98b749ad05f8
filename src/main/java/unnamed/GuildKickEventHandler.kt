package unnamed

import com.rennonix.ga.client.guild.viewmodel.GuildDismissViewModel
import com.rennonix.ga.service.guild.IGuildEvent

/** Kicked from the guild: the view model checks the notice again. */
class GuildKickEventHandler(private val viewModel: GuildDismissViewModel) : IGuildEvent.GuildKickEvent {
    override fun onKickedFromGuild(guildId: Long) = viewModel.checkDismissState()
}
