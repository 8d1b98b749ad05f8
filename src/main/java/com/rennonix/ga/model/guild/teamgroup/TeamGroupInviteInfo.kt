package com.rennonix.ga.model.guild.teamgroup

/** An invitation to a guild's team-up group. */
class TeamGroupInviteInfo
