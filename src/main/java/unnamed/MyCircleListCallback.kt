package unnamed

import android.arch.lifecycle.LifecycleOwner
import com.rennonix.ga.client.user.gamecircles.GameCircleFragment

class MyCircleListCallback(fragment: GameCircleFragment, owner: LifecycleOwner) : FragmentListCallback<GameCircleFragment>(fragment, owner) {
    override fun show(fragment: GameCircleFragment, list: List<*>) = GameCircleFragment.showMyCircles(fragment, list)
}
