package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import backend.Backend
import com.google.gson.JsonObject
import com.rennonix.ga.base.util.Log

/** Logs users in and remembers the last login (on this device, in preferences). */
class LoginManager {

    private val prefs = ManagerProxy.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE)

    var myInfo: LoginInfo? = null
        private set

    val lastLoginInfo: LoginInfo
        get() = if (prefs.contains("account")) {
            LoginInfo(prefs.getInt("uid", 0), prefs.getString("account", "")!!,
                    prefs.getString("phone", "")!!, prefs.getString("nickname", "")!!)
        } else {
            LoginInfoConstants.EMPTY
        }

    val isLastUserLogout: Boolean
        get() = prefs.getBoolean("logout", false)

    /** Checks the account (or phone) and password with the server; answers with a login event on the main thread. */
    fun login(account: String, password: String) {
        val user = Backend.update { data -> findUser(data) { it["account"].asString == account || it["phone"].asString == account } }
        when {
            user == null -> fail(account, ErrorMessageUtil.ACCOUNT_NOT_EXIST)
            user["password"].asString != password -> fail(account, ErrorMessageUtil.PASSWORD_WRONG)
            else -> loginAs(user)
        }
    }

    /** Logs in as the user the server found (a password or a one-click token checked). */
    fun loginAs(user: JsonObject) {
        val info = LoginInfo(user["uid"].asInt, user["account"].asString, user["phone"].asString, user["nickname"].asString)
        Log.i(TAG, "login success %s", info.userAccount)
        myInfo = info
        prefs.edit().putInt("uid", info.uid).putString("account", info.userAccount).putString("phone", info.phone)
                .putString("nickname", info.nickname).putBoolean("logout", false).apply()
        post(LoginSuccessEvent(info))
    }

    fun logout() {
        myInfo = null
        prefs.edit().putBoolean("logout", true).apply()
    }

    private fun fail(account: String, code: Int) {
        Log.i(TAG, "login failed %s %d", account, code)
        post(LoginFailureEvent(code, ErrorMessageUtil.getMessage(code)))
    }

    private fun post(event: Any) {
        Handler(Looper.getMainLooper()).post { EventBusHelper.post(event) }
    }

    companion object {
        private const val TAG = "LoginManager"

        fun findUser(data: JsonObject, match: (JsonObject) -> Boolean): JsonObject? =
                data.getAsJsonArray("users")?.map { it.asJsonObject }?.firstOrNull(match)
    }
}
