package unnamed

import com.rennonix.ga.model.guild.teamgroup.TeamGroupInviteInfo

/** A team-up group invitation came in: it and the number of invitations. */
class InviteEvent(val inviteInfo: TeamGroupInviteInfo?, val inviteTotal: Int)
