package com.rennonix.ga.model.guild

/** A guild's live rooms in numbers: how many are live, and their audience. */
class GuildLiveSummary(val livingCount: Int, val audience: Int)
