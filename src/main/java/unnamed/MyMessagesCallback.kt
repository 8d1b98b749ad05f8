package unnamed

import android.arch.lifecycle.LifecycleOwner
import com.rennonix.ga.R
import com.rennonix.ga.client.gamecircles.notice.GameCircleTopicMessageFragment

/** A page of topic messages: added to the list (the first one's newest message is the one read up to). */
class MyMessagesCallback(fragment: GameCircleTopicMessageFragment, owner: LifecycleOwner)
    : FragmentListCallback<GameCircleTopicMessageFragment>(fragment, owner) {

    override fun show(fragment: GameCircleTopicMessageFragment, list: List<*>) {
        val messages = list.filterIsInstance<TopicMessage>()
        if (fragment.firstLoad) {
            fragment.firstLoad = false
            if (messages.isEmpty()) {
                fragment.showEmptyState()
                return
            }
            fragment.serverMessageId = messages.first().id
        }
        fragment.hasMore = messages.size == GameCircleTopicMessageFragment.pageSize
        fragment.adapter.addMessages(messages)
        fragment.footerView.setText(if (fragment.hasMore) R.string.list_loading else R.string.list_no_more)
        fragment.canLoadMore = true
    }
}
