package unnamed

import android.arch.lifecycle.LiveData
import android.content.Context
import backend.Backend
import com.google.gson.JsonObject

/** One-click login: the mobile operator's token of the phone logs in the user registered with that phone. */
class FastLoginManager {

    /** Logs in with the token (on a work thread); the login event follows on the main thread. */
    fun login(token: String): FastLoginResult {
        val user = Backend.update { data ->
            val phone = phoneOf(data, token)
            if (phone == null) null else LoginManager.findUser(data) { it["phone"].asString == phone }
        } ?: return FastLoginResult(ErrorMessageUtil.TOKEN_INVALID.toLong(), ErrorMessageUtil.getMessage(ErrorMessageUtil.TOKEN_INVALID))
        ManagerProxy.getLoginManager().loginAs(user)
        return FastLoginResult(0, "")
    }

    fun loginWithToken(token: String, baseRequest: BaseRequest): LiveData<Resource<FastLoginInfo>> {
        val result = login(token)
        return reply(if (result.code == 0L) Resource.success(FastLoginInfo(ManagerProxy.getLoginManager().myInfo!!.phone))
                     else Resource.error(result.code.toInt(), result.message))
    }

    /** Registers the token's phone as a new user with the given profile, and logs it in. */
    fun register(context: Context, token: String, phone: String, nickName: String, gender: Int, inviteCode: String,
                 baseRequest: BaseRequest): LiveData<Resource<FastLoginInfo>> {
        val user = Backend.update { data ->
            if (phoneOf(data, token) != phone || LoginManager.findUser(data) { it["phone"].asString == phone } != null) {
                null
            } else {
                LoginManager.newUser(phone, nickName, gender, inviteCode, "")
            }
        } ?: return reply(Resource.error(ErrorMessageUtil.TOKEN_INVALID, ErrorMessageUtil.getMessage(ErrorMessageUtil.TOKEN_INVALID)))
        ManagerProxy.getLoginManager().loginAs(user)
        return reply(Resource.success(FastLoginInfo(phone)))
    }

    private fun phoneOf(data: JsonObject, token: String): String? =
            data.getAsJsonArray("operatorTokens")?.map { it.asJsonObject }
                    ?.firstOrNull { it["token"].asString == token }?.get("phone")?.asString
}
