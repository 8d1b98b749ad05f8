package unnamed

import android.view.View
import com.rennonix.ga.client.guild.invite.InviteJoinGuildActivity

/** Shares the invite text (as the user edited it) with the guild's link. */
class InviteClickListener(private val activity: InviteJoinGuildActivity) : View.OnClickListener {
    override fun onClick(v: View) = activity.sendInvite(ServiceLocator.getGuildManager().getGuildInviteUrl(), activity.inviteEdit.text.toString())
}
