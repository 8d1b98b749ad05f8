package unnamed

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import backend.Backend
import com.rennonix.ga.base.util.GsonUtil
import com.rennonix.ga.model.im.extend.FindExamFriendMessage
import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.service.im.IMessageEvent

/**
 * The chats of the user (the IM): the history of a chat with an account, and the chat shown now, whose
 * messages are read while it shows. The listeners of ImHandlers wait for the chat's new messages.
 */
class MessageManager {

    private var currentChat: String? = null
    private val listeners = HashMap<ImHandler, String>()

    /** The messages [account] sent the user, the newest first: [count] of them from [offset]. */
    fun getHistory(account: String, count: Int, offset: Int, callback: PhaseCallback) = answerOnMain(callback) {
        0 to Backend.update {
                GameCircleNotifyManager.myOfficialMessages(account)
                        .map { ChatMessage(it["id"].asInt, account, it["content"].asString, it["time"].asLong) }
                        .sortedByDescending { it.time }.drop(offset).take(count)
        }
    }

    fun startChat(account: String) {
        currentChat = account
        Backend.update { GameCircleNotifyManager.myOfficialMessages(account).forEach { it.addProperty("read", true) } }
        ManagerProxy.getGameCircleNotifyManager().refresh()
    }

    fun pauseChat() {
        currentChat = null
    }

    fun endChat() {
        currentChat = null
    }

    fun addHandler(handler: ImHandler, account: String) {
        listeners[handler] = account
    }

    fun removeHandler(handler: ImHandler) {
        listeners.remove(handler)
    }

    /**
     * The user's chat sessions (the server's `sessions`: {uid, account, name, lastMessage, time, unread}), the newest
     * first; a user's session shows the contact's name, else the user's nickname.
     */
    fun requestSessions(callback: PhaseCallback) = answerOnMain(callback) {
        0 to Backend.update { data ->
            mySessions().sortedByDescending { it["time"].asLong }.map { session ->
                val account = session["account"].asString
                val name = ManagerProxy.getContactManager().getContact(account)?.displayName
                        ?: LoginManager.findUser(data) { it["account"].asString == account }?.get("nickname")?.asString
                        ?: session["name"]?.asString ?: account
                ChatSessionItem(account, name, session["lastMessage"]?.asString.orEmpty(), session["time"].asLong, session["unread"]?.asInt ?: 0)
            }
        }
    }

    /** Ignores every unread message of the user's sessions, and tells the screens showing them. */
    fun clearAllUnread(callback: PhaseCallback?) = answerOnMain(PhaseCallback { result, message, data ->
        EventCenter.notifyClients(IMessageEvent.SessionListChanged::class.java, "onSessionListChanged")
        refreshUnreadCount()
        callback?.onResult(result, message, data)
    }) {
        0 to Backend.update { mySessions().forEach { it.addProperty("unread", 0) } }
    }

    private fun mySessions() = Backend.list("sessions").map { it.asJsonObject }.filter { it["uid"].asInt == ManagerProxy.getAccountManager().myUid }

    private val unreadCount = MutableLiveData<Int>()

    /** The number of the user's unread messages: the sum of the `unread` of the user's chat sessions (the server's `sessions`). */
    fun getUnreadMessageCount(): LiveData<Int> = unreadCount.also { refreshUnreadCount() }

    /** Counts the user's unread messages afresh. */
    fun refreshUnreadCount() = LiveDataTransformations.setValue(unreadCount, Backend.update { mySessions().sumOf { it["unread"]?.asInt ?: 0 } })

    /** Keeps the friend-match cards of a match with [account]: [myCard] in the user's chat, [theirCard] in theirs. */
    fun prepareInsertMatchFriendCardMsgInDb(myCard: String, theirCard: String, account: String) = Backend.update {
        Backend.list("matchCards").add(com.google.gson.JsonObject().apply {
            addProperty("uid", ManagerProxy.getAccountManager().myUid)
            addProperty("account", account)
            addProperty("myCard", myCard)
            addProperty("theirCard", theirCard)
        })
    }

    /** The friend-match card kept in the user's chat with [account], the latest one. */
    fun getMatchCard(account: String): FindExamFriendMessage? = Backend.update {
        Backend.list("matchCards").map { it.asJsonObject }
                .lastOrNull { it["uid"].asInt == ManagerProxy.getAccountManager().myUid && it["account"].asString == account }
                ?.let { GsonUtil.fromJson(it["myCard"].asString, FindExamFriendMessage::class.java) }
    }
}
