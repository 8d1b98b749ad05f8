package unnamed

import com.rennonix.ga.client.gameroom.GameRoomFragment
import com.rennonix.ga.service.guild.IGuildEvent

/** The user's guild changed (its name, its room): the page shows it again. */
class GuildEventHandler(private val fragment: GameRoomFragment) : IGuildEvent.MyGuildGeneralInfoChangeEvent {
    override fun onMyGuildGeneralInfoChange() = fragment.bindData()
}
