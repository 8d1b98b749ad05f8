package unnamed

import com.rennonix.ga.client.gamecircles.notice.SimpleOfficialMessageFragment

/** Orders the messages of the history oldest first, as a chat reads. */
class MessageComparator(fragment: SimpleOfficialMessageFragment) : Comparator<ChatMessage> {
    override fun compare(a: ChatMessage, b: ChatMessage) = a.time.compareTo(b.time)
}
