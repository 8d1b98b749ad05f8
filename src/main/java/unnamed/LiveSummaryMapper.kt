package unnamed

import com.rennonix.ga.model.guild.GuildLiveRoomInfo
import com.rennonix.ga.model.guild.GuildLiveSummary

/** A guild's live rooms in numbers: those live now, and their audience. */
class LiveSummaryMapper : (List<GuildLiveRoomInfo>) -> GuildLiveSummary {
    override fun invoke(rooms: List<GuildLiveRoomInfo>) = rooms.filter { it.living }.let { GuildLiveSummary(it.size, it.sumOf { room -> room.audience }) }
}
