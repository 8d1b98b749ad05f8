package unnamed

import com.rennonix.ga.client.guild.game.GuildGameListNewFragment
import com.rennonix.ga.service.game.IGameEvent

class GameDownloadListener(private val fragment: GuildGameListNewFragment) : IGameEvent.IGameDownloadEvent {
    override fun onDownloadProgress(gameId: Int, percent: Int) {
        if (fragment.view != null) fragment.adapter.setProgress(gameId, percent)
    }
}
