package unnamed

import android.app.Activity
import android.support.v4.view.ViewPager
import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.service.im.IMessageEvent

/**
 * The sessions page of the messages tab: loads the user's chat sessions into it (while active), shows the clear
 * action while some are unread, hands a tapped session to the item listener, and asks to ignore the unread.
 */
class MessageTabController(private val activity: Activity?, private val tabBar: TitleBarTabs, private val clearMenu: TitleBarMenuItem,
                           private val viewPager: ViewPager) {

    fun interface OnItemClickListener {
        fun onItemClick(item: ChatSessionItem)
    }

    private var itemClickListener: OnItemClickListener? = null
    private var active = false

    init {
        tabBar.setActionItemVisible(clearMenu, false)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }

    /** Loads the sessions again; [delayInit]: the tab is not resumed yet, so after what is queued now. */
    fun refresh(delayInit: Boolean) {
        active = true
        if (delayInit) viewPager.post { load() } else load()
    }

    /** An inactive controller (the tab hidden) leaves the page as it is. */
    fun setActive(active: Boolean) {
        this.active = active
    }

    /** The clear action: the tab asks the user to ignore every unread message (IMessageEvent.IgnoreUnreadRequest). */
    fun clearUnread() = EventCenter.notifyClients(IMessageEvent.IgnoreUnreadRequest::class.java, "onIgnoreUnreadRequest")

    private fun load() = ManagerProxy.getImManager().requestSessions(PhaseCallback { result, message, data ->
        if (result != 0) {
            Log.w(TAG, "sessions not loaded: %s", message)
        } else if (active && activity?.isFinishing == false) {
            @Suppress("UNCHECKED_CAST")
            val sessions = data as List<ChatSessionItem>
            (viewPager.adapter as? MessageTabPagerAdapter)?.sessionPage?.showSessions(sessions, itemClickListener)
            tabBar.setActionItemVisible(clearMenu, sessions.any { it.unread > 0 })
        }
    })

    companion object {
        private const val TAG = "MessageTabController"
    }
}
