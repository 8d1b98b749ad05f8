package unnamed

import com.rennonix.ga.client.chatting.ChattingTitleBarFragment
import com.rennonix.ga.service.offacct.IOfficialAccountEvent

/** The official account of the chat was updated: the title bar shows its name afresh. */
class OfficialAccountEventHandler(private val fragment: ChattingTitleBarFragment) : IOfficialAccountEvent.IntoUpdatedEvent {
    override fun onInfoUpdated(account: String?) {
        if (account == ChattingTitleBarFragment.getChatAccount(fragment)) ChattingTitleBarFragment.refreshTitle(fragment)
    }
}
