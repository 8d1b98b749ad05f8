package com.rennonix.ga.model.guild

/** A live room of a guild: its streamer, title and audience, and whether it is live now. */
class GuildLiveRoomInfo(val uid: Int, val title: String, val audience: Int, val living: Boolean)
