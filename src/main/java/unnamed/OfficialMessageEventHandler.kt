package unnamed

import com.rennonix.ga.client.gamecircles.notice.SimpleOfficialMessageFragment
import com.rennonix.ga.service.gamecircle.IGameCircleEvent

/** New game-circle messages: the official history is loaded again from its newest. */
class OfficialMessageEventHandler(private val fragment: SimpleOfficialMessageFragment) : IGameCircleEvent.IGameCircleNewMessage {
    override fun onNewMessage() {
        fragment.historyOffset = 0
        fragment.requestHistory()
    }
}
