package unnamed

import com.rennonix.ga.model.guild.GuildLiveRoomInfo

/** A guild's live rooms, those live now first. */
class LiveRoomListMapper : (List<GuildLiveRoomInfo>) -> List<GuildLiveRoomInfo> {
    override fun invoke(rooms: List<GuildLiveRoomInfo>) = rooms.sortedByDescending { it.living }
}
