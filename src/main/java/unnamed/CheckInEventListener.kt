package unnamed

import com.rennonix.ga.client.guild.overview.CheckInOverViewFragment
import com.rennonix.ga.service.guild.IGuildEvent

/** A check-in done: the page shows the guild's check-ins again. */
class CheckInEventListener(private val fragment: CheckInOverViewFragment) : IGuildEvent.GuildCheckinEvent {
    override fun onCheckIn(guildId: Long) {
        if (fragment.isAdded) CheckInOverViewFragment.loadGuildInfo(fragment, fragment.arguments?.getLong(GUILD_ID, 0L) ?: 0L)
    }

    companion object {
        const val GUILD_ID = "com.rennonix.ga.extra.guildID"
    }
}
