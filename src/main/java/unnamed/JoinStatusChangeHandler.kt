package unnamed

import com.rennonix.ga.client.user.gamecircles.GameCircleFragment
import com.rennonix.ga.service.gamecircle.IGameCircleEvent

/** A circle joined or left: the user's circles are asked for again. */
class JoinStatusChangeHandler(private val fragment: GameCircleFragment) : IGameCircleEvent.IGameCircleJoinStatusChangeEvent {
    override fun onJoinStatusChange(circleId: Int, joined: Boolean) {
        ManagerProxy.getGameCircleManager().setNeedRefreshMyGameCircleListData(false)
        ManagerProxy.getGameCircleManager().requestMyCircleList(MyCircleListCallback(fragment, fragment))
    }
}
