package unnamed

import android.arch.lifecycle.LifecycleOwner
import com.rennonix.ga.client.guild.home.other.GuildGamesFragment
import com.rennonix.ga.model.guild.GuildDetailInfo

/** The guild's fresh info: its games are shown again. */
class GuildInfoRequestCallback(private val fragment: GuildGamesFragment, private val owner: LifecycleOwner) : PhaseCallback {
    override fun onResult(result: Int, message: String, data: Any?) {
        if (data !is GuildDetailInfo || !owner.isAlive() || fragment.view == null) return
        GuildGamesFragment.setGuildInfo(fragment, data)
        GuildGamesFragment.rebindGuildGames(fragment)
    }
}
