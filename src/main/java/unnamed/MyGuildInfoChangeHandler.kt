package unnamed

import com.rennonix.ga.client.guild.invite.InviteJoinGuildActivity
import com.rennonix.ga.service.guild.IGuildEvent

/** The guild's info changed: the invite text follows. */
class MyGuildInfoChangeHandler(private val activity: InviteJoinGuildActivity) : IGuildEvent.MyGuildGeneralInfoChangeEvent {
    override fun onMyGuildGeneralInfoChange() = activity.updateInputField()
}
