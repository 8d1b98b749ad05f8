package unnamed

import com.rennonix.ga.client.guild.viewmodel.GuildDismissViewModel
import com.rennonix.ga.service.guild.IGuildEvent

/** The guild was dismissed: the view model checks the notice again. */
class GuildDismissEventHandler(private val viewModel: GuildDismissViewModel) : IGuildEvent.GuildDismissEvent {
    override fun onGuildDismissed(guildId: Long) = viewModel.checkDismissState()
}
