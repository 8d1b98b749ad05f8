package unnamed

import com.rennonix.ga.client.gamecircles.notice.GameCircleTopicMessageFragment
import com.rennonix.ga.service.gamecircle.IGameCircleEvent

/** New topic messages: the list is loaded again from the newest. */
class NewMessageListener(private val fragment: GameCircleTopicMessageFragment) : IGameCircleEvent.IGameCircleNewMessage {
    override fun onNewMessage() {
        if (fragment.view == null) return
        fragment.adapter.clear()
        fragment.firstLoad = true
        fragment.loadMessages(0, GameCircleTopicMessageFragment.pageSize)
    }
}
