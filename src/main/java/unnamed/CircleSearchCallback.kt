package unnamed

import android.arch.lifecycle.LifecycleOwner
import com.rennonix.ga.client.user.gamecircles.GameCircleSearchFragment

class CircleSearchCallback(fragment: GameCircleSearchFragment, owner: LifecycleOwner, private val keyword: String)
    : FragmentListCallback<GameCircleSearchFragment>(fragment, owner) {

    override fun show(fragment: GameCircleSearchFragment, list: List<*>) {
        GameCircleSearchFragment.getProgressView(fragment).hideLoading()
        GameCircleSearchFragment.deliverSearchResults(fragment, list, keyword)
    }
}
