package unnamed

import android.arch.lifecycle.LifecycleOwner
import com.rennonix.ga.client.guild.game.main.GuildMainGameManageFragment
import com.rennonix.ga.model.guild.GuildMainGameInfo

class GuildGameListCallback(private val fragment: GuildMainGameManageFragment, private val owner: LifecycleOwner) : PhaseCallback {
    override fun onResult(result: Int, message: String, data: Any?) {
        ErrorHandler.dismissLoading()
        if (!owner.isAlive() || fragment.view == null) return
        fragment.gameInfo = data as GuildMainGameInfo?
        fragment.showGameInfo(fragment.gameInfo)
    }
}
