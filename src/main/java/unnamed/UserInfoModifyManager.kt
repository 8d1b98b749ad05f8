package unnamed

import backend.Backend
import com.google.gson.JsonObject

/** Changes to the logged-in user's profile on the server: the signature, the bound phone. */
class UserInfoModifyManager {

    fun userInfoSignTureModify(newSign: String, callback: PhaseCallback) = modify(callback) { _, user ->
        if (newSign.length > MAX_SIGNATURE) {
            ErrorMessageUtil.TEXT_TOO_LONG
        } else {
            user.addProperty("signature", newSign)
            0
        }
    }

    /** Binds the phone (its SMS code checked) to the user; [password] is set when the user had none. */
    fun bindPhone(phone: String, code: String, password: String?, callback: PhaseCallback) = modify(callback) { data, user ->
        when {
            LoginManager.findUser(data) { it["phone"].asString == phone && it !== user } != null -> ErrorMessageUtil.PHONE_REGISTERED
            VerifyCodeManager.checkCode(phone, code) != 0 -> ErrorMessageUtil.CODE_INVALID
            else -> {
                user.addProperty("phone", phone)
                if (password != null && hasNoPassword(user)) user.addProperty("password", password)
                0
            }
        }
    }

    /** Whether the logged-in user has no password yet (an account made by one-click or third-party login). */
    fun myUserHasNoPassword(): Boolean = Backend.update { myUser(it)?.let(::hasNoPassword) ?: false }

    private fun hasNoPassword(user: JsonObject) = user["password"].asString.isEmpty()

    private fun myUser(data: JsonObject): JsonObject? {
        val uid = ManagerProxy.getLoginManager().myInfo?.uid ?: return null
        return LoginManager.findUser(data) { it["uid"].asInt == uid }
    }

    private fun modify(callback: PhaseCallback, change: (JsonObject, JsonObject) -> Int) = answerOnMain(callback) {
        Backend.update { data -> myUser(data)?.let { change(data, it) } ?: ErrorMessageUtil.SESSION_EXPIRED } to null
    }

    companion object {
        const val MAX_SIGNATURE = 50
    }
}
