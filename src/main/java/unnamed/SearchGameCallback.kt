package unnamed

import android.arch.lifecycle.LifecycleOwner
import com.rennonix.ga.client.home.game.GameSearchMainFragment
import com.rennonix.ga.model.gamecircle.GameCircleInfo

class SearchGameCallback(fragment: GameSearchMainFragment, owner: LifecycleOwner, private val keyword: String)
    : FragmentListCallback<GameSearchMainFragment>(fragment, owner) {
    override fun show(fragment: GameSearchMainFragment, list: List<*>) {
        fragment.progressView.hideLoading()
        GameSearchMainFragment.getSearchAdapter(fragment).setResults(list.filterIsInstance<GameCircleInfo>())
    }
}
