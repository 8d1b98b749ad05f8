package unnamed

import com.rennonix.ga.client.chatting.StartNewChatActivity
import com.rennonix.ga.service.contact.ISelectContactEvent

/** The picks changed: the new-chat screen's confirm shows their count. */
class StartChatEventHandler(private val activity: StartNewChatActivity) : ISelectContactEvent {
    override fun onSelectedContactChanged(count: Int) = activity.updateRightText(count)
}
