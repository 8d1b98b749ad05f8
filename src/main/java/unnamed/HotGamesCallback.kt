package unnamed

import android.arch.lifecycle.LifecycleOwner
import com.rennonix.ga.client.guild.game.GameManageAddFragment
import com.rennonix.ga.model.game.Game

/** The hot games (or the games found) are the ones to pick from. */
open class HotGamesCallback(fragment: GameManageAddFragment, owner: LifecycleOwner) : FragmentListCallback<GameManageAddFragment>(fragment, owner) {
    override fun show(fragment: GameManageAddFragment, list: List<*>) {
        KeyboardUtil.dismissProgress()
        fragment.searching = false
        fragment.adapter.setGames(list.filterIsInstance<Game>())
    }
}
