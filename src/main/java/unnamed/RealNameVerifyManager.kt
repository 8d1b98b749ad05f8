package unnamed

import android.arch.lifecycle.LiveData
import backend.Backend
import com.google.gson.JsonObject

/** The logged-in user's real-name verification on the server. */
class RealNameVerifyManager {

    fun loadVerifyInfo(): LiveData<Resource<RealNameVerifyInfo>> {
        val uid = ManagerProxy.getLoginManager().myInfo?.uid ?: 0
        val status = Backend.update { data ->
            data.getAsJsonArray("realName")?.map { it.asJsonObject }?.firstOrNull { it["uid"].asInt == uid }
                    ?.get("verifyStatus")?.asInt ?: 0
        }
        return reply(Resource.success(RealNameVerifyInfo(status)))
    }

    /** The server takes a name and an ID card number as the user's verification. */
    fun verify(info: RealNameInfo): LiveData<Resource<Boolean>> {
        val uid = ManagerProxy.getLoginManager().myInfo?.uid ?: 0
        val valid = uid != 0 && info.name.isNotBlank() && info.idCardNumber.isNotBlank()
        if (valid) markVerified(uid)
        return reply(Resource.success(valid))
    }

    fun markVerified(uid: Int) = Backend.update {
        val list = Backend.list("realName")
        val entry = list.map { it.asJsonObject }.firstOrNull { it["uid"].asInt == uid }
        if (entry != null) {
            entry.addProperty("verifyStatus", 1)
        } else {
            list.add(JsonObject().apply {
                addProperty("uid", uid)
                addProperty("verifyStatus", 1)
            })
        }
    }
}
