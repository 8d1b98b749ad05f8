package unnamed

import android.arch.lifecycle.LifecycleOwner
import com.rennonix.ga.client.guild.game.GuildGameModifyFragment

class GameListCallback(fragment: GuildGameModifyFragment, owner: LifecycleOwner) : FragmentListCallback<GuildGameModifyFragment>(fragment, owner) {
    override fun show(fragment: GuildGameModifyFragment, list: List<*>) = fragment.reloadGameList()
}
