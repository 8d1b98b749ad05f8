package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import backend.Backend
import com.google.gson.JsonObject
import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.service.user.ILoginEvent

/** Logs users in and remembers the last login (on this device, in preferences). */
class LoginManager {

    private val prefs = ManagerProxy.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE)

    var myInfo: LoginInfo? = null
        private set

    val myUid: Int
        get() = myInfo?.uid ?: 0

    val myAccount: String
        get() = myInfo?.userAccount.orEmpty()

    val lastLoginInfo: LoginInfo
        get() = if (prefs.contains("account")) {
            LoginInfo(prefs.getInt("uid", 0), prefs.getString("account", "")!!,
                    prefs.getString("phone", "")!!, prefs.getString("nickname", "")!!, loginType = prefs.getInt("loginType", 0))
        } else {
            LoginInfoConstants.EMPTY
        }

    val isLastUserLogout: Boolean
        get() = prefs.getBoolean("logout", false)

    /**
     * Checks the account (or phone) and password with the server, or a third-party account's id and open id;
     * answers with a login event on the main thread, and returns the result (0 when logged in).
     */
    fun login(account: String, password: String): Int {
        val thirdParty = Backend.update { data -> findUser(data) { it["thirdPartyId"]?.asString == account } }
        val user = thirdParty ?: Backend.update { data -> findUser(data) { it["account"].asString == account || it["phone"].asString == account } }
        val result = when {
            user == null -> ErrorMessageUtil.ACCOUNT_NOT_EXIST
            (if (thirdParty != null) user["openId"] else user["password"]).asString != password -> ErrorMessageUtil.PASSWORD_WRONG
            else -> 0
        }
        if (result == 0) loginAs(user!!) else fail(account, result)
        return result
    }

    /** Logs in as the user the server found (a password or a one-click token checked). */
    fun loginAs(user: JsonObject) {
        val info = LoginInfo(user["uid"].asInt, user["account"].asString, user["phone"].asString, user["nickname"].asString,
                user["inviteCode"]?.asString.orEmpty())
        Log.i(TAG, "login success %s", info.userAccount)
        myInfo = info
        prefs.edit().putInt("uid", info.uid).putString("account", info.userAccount).putString("phone", info.phone)
                .putString("nickname", info.nickname).putInt("loginType", user["platformType"]?.asInt ?: 0).putBoolean("logout", false).apply()
        post(LoginSuccessEvent(info))
        EventCenter.notifyClients(ILoginEvent::class.java, "onLoginSuccess", userInfo(user), 0)
    }

    fun logout() {
        myInfo = null
        prefs.edit().putBoolean("logout", true).apply()
    }

    private fun fail(account: String, code: Int) {
        Log.i(TAG, "login failed %s %d", account, code)
        post(LoginFailureEvent(code, ErrorMessageUtil.getMessage(code)))
        EventCenter.notifyClients(ILoginEvent::class.java, "onLoginFailed", account, 0, ErrorMessageUtil.getMessage(code), LoginError(code))
    }

    private fun post(event: Any) {
        Handler(Looper.getMainLooper()).post { EventBusHelper.post(event) }
    }

    companion object {
        private const val TAG = "LoginManager"

        fun findUser(data: JsonObject, match: (JsonObject) -> Boolean): JsonObject? =
                data.getAsJsonArray("users")?.map { it.asJsonObject }?.firstOrNull(match)

        /** Adds a new user to the server's users (under the server's lock). */
        fun newUser(phone: String, nickName: String, gender: Int, inviteCode: String, password: String): JsonObject {
            val users = Backend.list("users")
            val uid = (users.map { it.asJsonObject["uid"].asInt }.maxOrNull() ?: 10000) + 1
            return JsonObject().apply {
                addProperty("uid", uid)
                addProperty("account", "tt$uid")
                addProperty("phone", phone)
                addProperty("password", password)
                addProperty("nickname", nickName)
                addProperty("gender", gender)
                addProperty("inviteCode", inviteCode)
                users.add(this)
            }
        }

        fun userInfo(user: JsonObject) = UserInfo2().apply {
            uid = user["uid"].asInt
            account = user["account"].asString
            phone = user["phone"].asString
            displayAccount = account
            nickname = user["nickname"].asString
            signature = user["signature"]?.asString.orEmpty()
            isGuildPrefixUsed = user["guildPrefixUsed"]?.asBoolean == true
        }
    }
}
