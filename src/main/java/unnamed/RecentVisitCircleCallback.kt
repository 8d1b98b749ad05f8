package unnamed

import android.arch.lifecycle.LifecycleOwner
import com.rennonix.ga.client.user.gamecircles.GameCircleFragment

class RecentVisitCircleCallback(fragment: GameCircleFragment, owner: LifecycleOwner) : FragmentListCallback<GameCircleFragment>(fragment, owner) {
    override fun show(fragment: GameCircleFragment, list: List<*>) = GameCircleFragment.showRecentVisitCircles(fragment, list)
}
