package unnamed

import backend.Backend
import com.google.gson.JsonObject

/**
 * The user service: logs in (the answer goes to the callback, the login events to the screens), the
 * user logged in and the last one, and registration by phone or by a third-party account.
 */
class UserManager {

    private val loginManager: LoginManager
        get() = ManagerProxy.getLoginManager()

    fun login(account: String, password: String, callback: LoginCallback?) = answerOnMain(callback) { loginManager.login(account, password) to null }

    /** Logs in the user of the phone with the SMS code sent to it. */
    fun loginByPhoneCode(phone: String, code: String, callback: PhaseCallback) = answerOnMain(callback) {
        val user = Backend.update { data -> LoginManager.findUser(data) { it["phone"].asString == phone } }
        val result = when {
            VerifyCodeManager.checkCode(phone, code) != 0 -> ErrorMessageUtil.CODE_INVALID
            user == null -> ErrorMessageUtil.ACCOUNT_NOT_EXIST
            else -> 0
        }
        if (result == 0) loginManager.loginAs(user!!)
        result to null
    }

    val myUid: Int
        get() = loginManager.myUid

    fun isLogin(): Boolean = loginManager.myInfo != null

    fun getMyInfo(): UserInfo2? {
        val uid = loginManager.myInfo?.uid ?: return null
        return Backend.update { data -> LoginManager.findUser(data) { it["uid"].asInt == uid } }?.let { LoginManager.userInfo(it) }
    }

    fun getLastLoginInfo(): UserInfo2 = loginManager.lastLoginInfo.let { last ->
        UserInfo2().apply {
            uid = last.uid
            account = last.userAccount
            phone = last.phone
            displayAccount = last.userAccount
            nickname = last.nickname
            loginType = last.loginType
        }
    }

    /**
     * Registers the phone (its SMS code checked) as a new user and logs it in; called on a work thread.
     * Returns 0, or the error code.
     */
    fun registerByPhone(phone: String, code: String, nickName: String, gender: Int, inviteCode: String, password: String): Int {
        val user = Backend.update { data ->
            when {
                LoginManager.findUser(data) { it["phone"].asString == phone } != null -> ErrorMessageUtil.PHONE_REGISTERED
                VerifyCodeManager.checkCode(phone, code) != 0 -> ErrorMessageUtil.CODE_INVALID
                else -> LoginManager.newUser(phone, nickName, gender, inviteCode, password)
            }
        }
        if (user !is JsonObject) return user as Int
        loginManager.loginAs(user)
        return 0
    }

    /** Registers a third-party account as a new user and logs it in. */
    fun registerByThirdParty(platformType: Int, openId: String, userName: String, nickName: String, gender: Int,
                             inviteCode: String, request: ThirdPartyRequest, callback: PhaseCallback) = answerOnMain(callback) {
        val user = Backend.update { data ->
            if (LoginManager.findUser(data) { it["thirdPartyId"]?.asString == userName } != null) {
                null
            } else {
                LoginManager.newUser("", nickName, gender, inviteCode, "").apply {
                    addProperty("thirdPartyId", userName)
                    addProperty("openId", openId)
                    addProperty("platformType", platformType)
                    addProperty("appId", request.appId)
                }
            }
        }
        user?.let { loginManager.loginAs(it) }
        (if (user == null) ErrorMessageUtil.ACCOUNT_REGISTERED else 0) to null
    }
}
