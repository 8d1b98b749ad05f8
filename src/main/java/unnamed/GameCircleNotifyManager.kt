package unnamed

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import backend.Backend
import com.google.gson.JsonObject

/**
 * The unread messages of the game circles: the official account's and the topic messages sent to the
 * user, per circle too, and the notice of the game-circle tab (type 4 while messages came that the tab
 * has not shown).
 */
class GameCircleNotifyManager {

    private val officialUnread = MutableLiveData<Int>()
    private val topicUnread = MutableLiveData<Int>()
    private val notifyType = MutableLiveData<Int>()
    private val circleUnread = MutableLiveData<Map<Int, Int>>()
    private var tabSeenMessageId = 0

    fun getUnReadOfficialMessageCount(): LiveData<Int> = officialUnread.also { refresh() }

    fun getUnreadTopicMessageCount(): LiveData<Int> = topicUnread.also { refresh() }

    fun getNotifyType(): LiveData<Int> = notifyType.also { refresh() }

    fun getCircleUnreadCount(): LiveData<Map<Int, Int>> = circleUnread.also { refresh() }

    fun markOfficialMessageRead() {
        Backend.update { myOfficialMessages().forEach { it.addProperty("read", true) } }
        refresh()
    }

    /** The game-circle tab showed its notice. */
    fun markTabGameCircleRead() {
        tabSeenMessageId = Backend.update { unread().maxOfOrNull { it["id"].asInt } } ?: tabSeenMessageId
        refresh()
    }

    fun refresh() {
        Backend.update {
            val unread = unread()
            LiveDataTransformations.setValue(officialUnread, myOfficialMessages().count { !it.isRead() })
            LiveDataTransformations.setValue(topicUnread, GameCircleManager.myTopicMessages().count { !it.isRead() })
            LiveDataTransformations.setValue(notifyType, if (unread.any { it["id"].asInt > tabSeenMessageId }) NOTIFY_CIRCLE else 0)
            LiveDataTransformations.setValue(circleUnread, unreadByCircle())
        }
    }

    /** The unread topic messages of each circle (under the server's lock). */
    fun unreadByCircle(): Map<Int, Int> =
            GameCircleManager.myTopicMessages().filter { !it.isRead() }.groupingBy { it["circleId"].asInt }.eachCount()

    private fun unread() = (myOfficialMessages() + GameCircleManager.myTopicMessages()).filter { !it.isRead() }

    private fun JsonObject.isRead() = get("read")?.asBoolean == true

    companion object {
        const val NOTIFY_CIRCLE = 4

        /** The official account's messages to the user, the game circles' by default (under the server's lock). */
        fun myOfficialMessages(account: String = GameCircleMessagePagerAdapter.OFFICIAL_ACCOUNT): List<JsonObject> = Backend.list("officialMessages")
                .map { it.asJsonObject }.filter { it["to"].asInt == GameCircleManager.myUid() && it["account"].asString == account }
    }
}
