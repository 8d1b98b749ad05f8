package unnamed

import com.rennonix.ga.model.guild.GuildDetailInfo

/** The guild info of any guild (the GuildManager). */
interface GuildService {
    fun getGuildInfo(guildId: Long): GuildDetailInfo?
    fun requestGuildInfo(guildId: Long, callback: PhaseCallback)
}
