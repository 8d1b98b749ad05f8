package unnamed

import com.rennonix.ga.client.gamecircles.notice.SimpleOfficialMessageFragment

/** A new message of the official account: the history is loaded again from its newest. */
class ImMessageListener(private val fragment: SimpleOfficialMessageFragment) {
    fun onMessage(message: ChatMessage) {
        fragment.historyOffset = 0
        fragment.requestHistory()
    }
}
