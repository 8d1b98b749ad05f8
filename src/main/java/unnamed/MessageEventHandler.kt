package unnamed

import com.rennonix.ga.client.message.MessageMainFragment
import com.rennonix.ga.service.im.IMessageEvent

/** The messages tab's events: the sessions changed (loaded again), and the clear action's question (the ignore-unread alert). */
class MessageEventHandler(private val fragment: MessageMainFragment) : IMessageEvent.SessionListChanged, IMessageEvent.IgnoreUnreadRequest {

    override fun onSessionListChanged() {
        MessageMainFragment.getMainHandler(fragment).post { MessageMainFragment.initMessageTabState(fragment) }
    }

    override fun onIgnoreUnreadRequest() = fragment.showIgnoreUnreadDialog()
}
