package unnamed

import android.arch.lifecycle.LifecycleOwner
import android.view.View
import com.rennonix.ga.client.home.game.GameSearchMainFragment
import com.rennonix.ga.model.game.Game

/** The games guild members play arrived: the grid and its title show them (unless a search is shown). */
class GamePlayCallback(fragment: GameSearchMainFragment, owner: LifecycleOwner) : FragmentListCallback<GameSearchMainFragment>(fragment, owner) {
    override fun show(fragment: GameSearchMainFragment, list: List<*>) {
        if (GameSearchMainFragment.getRecyclerView(fragment).adapter !== GameSearchMainFragment.getGameAdapter(fragment)) return
        GameSearchMainFragment.getGameAdapter(fragment).setItems(list.filterIsInstance<Game>().map { GameItem(it) })
        fragment.emptyView.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
    }
}
