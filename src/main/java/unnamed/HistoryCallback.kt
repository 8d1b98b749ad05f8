package unnamed

import android.arch.lifecycle.LifecycleOwner
import com.rennonix.ga.client.gamecircles.notice.SimpleOfficialMessageFragment

/** A page of the official history: the newest replaces the list, older ones join it; the list reads oldest first. */
class HistoryCallback(fragment: SimpleOfficialMessageFragment, owner: LifecycleOwner)
    : FragmentListCallback<SimpleOfficialMessageFragment>(fragment, owner) {

    override fun show(fragment: SimpleOfficialMessageFragment, list: List<*>) {
        if (list.isEmpty()) return
        val items = fragment.adapter.getItems()
        if (fragment.historyOffset == 0) items.clear()
        val known = items.map { it.message.id }.toSet()
        list.filterIsInstance<ChatMessage>().filter { it.id !in known }.forEach { items.add(OfficialMessageItem(it)) }
        items.sortWith(Comparator { a, b -> fragment.messageComparator.compare(a.message, b.message) })
        fragment.historyOffset = items.size
        fragment.notifyDataChange()
    }
}
