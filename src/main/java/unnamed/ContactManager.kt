package unnamed

import backend.Backend
import com.google.gson.JsonObject
import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.service.contact.IContactEvent

/** The user's contacts (the server's `contacts`: a record {uid, contactUid, remark} per contact of a user). */
class ContactManager {

    /** Loads the user's contacts. */
    fun requestContactList(callback: PhaseCallback?) = answerOnMain(callback) { 0 to myContacts() }

    /** The user's contacts whose name, remark or account holds [keyword]. */
    fun searchLocalContact(keyword: String, callback: PhaseCallback) = answerOnMain(callback) {
        0 to myContacts().filter { listOf(it.nickname, it.remark, it.account).any { name -> name.contains(keyword, ignoreCase = true) } }
    }

    private fun myContacts(): List<Contact> = Backend.update { data ->
        val me = ManagerProxy.getAccountManager().myUid
        Backend.list("contacts").map { it.asJsonObject }.filter { it["uid"].asInt == me }.mapNotNull { record ->
            LoginManager.findUser(data) { it["uid"].asInt == record["contactUid"].asInt }?.let {
                Contact(it["uid"].asInt, it["account"].asString, it["nickname"].asString, record["remark"]?.asString.orEmpty())
            }
        }
    }

    /** The user whose number (uid) is [number], as a list of none or one contact (with no remark). */
    fun searchUserByNumber(number: String, callback: PhaseCallback) = answerOnMain(callback) {
        0 to Backend.update { data -> listOfNotNull(LoginManager.findUser(data) { it["uid"].asString == number }) }
                .map { Contact(it["uid"].asInt, it["account"].asString, it["nickname"].asString, "") }
    }

    /** Someone added the user and the user has not read that notice yet (the server's `contactNotices`: {uid, fromUid, read}). */
    fun isNewContactNoticeUnread(): Boolean = Backend.update { myContactNotices().any { it["read"]?.asBoolean != true } }

    /** The number of the user's unread new-contact notices. */
    fun getNewContactNoticeCount(): Int = Backend.update { myContactNotices().count { it["read"]?.asBoolean != true } }

    /** Marks the user's new-contact notices read, and tells the screens showing their red point. */
    fun markNewContactNoticeRead(callback: PhaseCallback?) = answerOnMain(PhaseCallback { result, message, data ->
        EventCenter.notifyClients(IContactEvent.NewContactNotice::class.java, "onNewContactNotice")
        callback?.onResult(result, message, data)
    }) {
        0 to Backend.update { myContactNotices().forEach { it.addProperty("read", true) } }
    }

    /** The user's contact with [account], null for another user. */
    fun getContact(account: String): Contact? = myContacts().firstOrNull { it.account == account }

    private fun myContactNotices() = Backend.list("contactNotices").map { it.asJsonObject }
            .filter { it["uid"].asInt == ManagerProxy.getAccountManager().myUid }

    /** Fetches the details of the user [account] and keeps them among the user's contacts (a new one with no remark). */
    fun getAllContactDetail(account: String, callback: PhaseCallback?) = answerOnMain(callback) {
        0 to Backend.update { data ->
            val user = LoginManager.findUser(data) { it["account"].asString == account }
            val me = ManagerProxy.getAccountManager().myUid
            if (user != null && getContact(account) == null) Backend.list("contacts").add(JsonObject().apply {
                addProperty("uid", me)
                addProperty("contactUid", user["uid"].asInt)
            })
            getContact(account)
        }
    }
}
