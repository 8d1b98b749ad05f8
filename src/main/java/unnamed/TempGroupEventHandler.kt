package unnamed

import com.rennonix.ga.client.chatting.ChattingTitleBarFragment
import com.rennonix.ga.service.group.temp.ITempGroupEvent

/** The temporary group of the chat changed: the title bar shows its name afresh. */
class TempGroupEventHandler(private val fragment: ChattingTitleBarFragment) : ITempGroupEvent {
    override fun onTempGroupChange(groupAccount: String?) {
        if (groupAccount == ChattingTitleBarFragment.getChatAccount(fragment)) ChattingTitleBarFragment.refreshTitle(fragment)
    }
}
