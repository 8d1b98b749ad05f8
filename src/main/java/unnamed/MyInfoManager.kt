package unnamed

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import backend.Backend
import com.google.gson.JsonObject

/**
 * The profile of the user logged in, as the server holds it: the nickname and signature, the medals, and the
 * mic frames (the server's `mikeFrames`) the user owns (`mikeFrameIds`) and wears (`wearMikeFrame`, 0 none).
 * Only an owned frame can be worn; a nickname is at most [MAX_NICKNAME] characters.
 */
class MyInfoManager {

    private val login = ManagerProxy.getLoginManager()
    private val myInfo = MutableLiveData<LoginInfo>()
    private val settings = MutableLiveData<Resource<MyInfoSettings>>()

    fun getUid(): Int = login.myUid

    fun getAccount(): String = login.myAccount

    fun getNickname(): String = login.myInfo?.nickname.orEmpty()

    fun getMyInfo(): LoginInfo? = login.myInfo

    fun hasMyInfo(): Boolean = login.myInfo != null

    fun getMyInfoLiveData(): LiveData<LoginInfo> = myInfo.also { if (it.value == null) it.value = login.myInfo }

    /** Reloads the user's info from the server into [getMyInfoLiveData]. */
    fun refreshMyInfo() {
        answerOnMain(PhaseCallback { result, _, info -> if (result == 0) myInfo.value = info as LoginInfo }) {
            me { user -> 0 to LoginInfo(user["uid"].asInt, user["account"].asString, user["phone"].asString, user["nickname"].asString,
                    user["inviteCode"]?.asString.orEmpty()) }
        }
    }

    /** The mic frames the user owns and the one worn, reloaded on each call and after each change. */
    fun getMyInfoSettings(): LiveData<Resource<MyInfoSettings>> {
        answerOnMain(PhaseCallback { result, message, data -> settings.value = resource(result, message, data) }) {
            me { user ->
                val owned = user.getAsJsonArray("mikeFrameIds")?.map { it.asInt }.orEmpty()
                val frames = Backend.list("mikeFrames").map { it.asJsonObject }.filter { it["id"].asInt in owned }
                        .map { MikeFrameInfo(it["id"].asInt, it["frameKey"].asString, it["name"].asString) }
                0 to MyInfoSettings(frames, user["wearMikeFrame"]?.asInt?.takeIf { it != 0 })
            }
        }
        return settings
    }

    fun updateSignature(signature: String): LiveData<Resource<String>> = MutableLiveData<Resource<String>>().also { data ->
        ManagerProxy.get(UserInfoModifyManager::class.java).userInfoSignTureModify(signature, PhaseCallback { result, message, _ ->
            data.value = resource(result, message, signature)
        })
    }

    /** Checks the nickname, and unless [isCheckedOnly] takes it. */
    fun updateNickname(nickname: String, isCheckedOnly: Boolean): LiveData<Resource<MyInfoUpdate>> = reply { user ->
        when {
            nickname.isBlank() || nickname.length > MAX_NICKNAME -> ErrorMessageUtil.TEXT_TOO_LONG to null
            else -> {
                if (!isCheckedOnly) user.addProperty("nickname", nickname)
                0 to update(user)
            }
        }
    }

    fun requestMedalInfo(uid: Int): LiveData<Resource<MyInfo>> = reply { _ ->
        Backend.update { data -> LoginManager.findUser(data) { it["uid"].asInt == uid } }
                ?.let { 0 to MyInfo(uid, it.getAsJsonArray("medals")?.map { medal -> medal.asString }.orEmpty()) }
                ?: (ErrorMessageUtil.ACCOUNT_NOT_EXIST to null)
    }

    /** Wears the owned mic frame [id], or takes the frame off with 0. */
    fun updateAvatarFrame(id: Int): LiveData<Resource<MyInfoUpdate>> = reply { user ->
        if (id != 0 && user.getAsJsonArray("mikeFrameIds")?.any { it.asInt == id } != true) return@reply ErrorMessageUtil.NO_PERMISSION to null
        user.addProperty("wearMikeFrame", id)
        0 to update(user)
    }.also { result -> result.observeForever { if (it?.isSuccess == true) getMyInfoSettings() } }

    private fun update(user: JsonObject) = MyInfoUpdate(user["nickname"].asString, user["wearMikeFrame"]?.asInt ?: 0)

    private fun <T> reply(action: (JsonObject) -> Pair<Int, T?>): LiveData<Resource<T>> = MutableLiveData<Resource<T>>().also { data ->
        answerOnMain(PhaseCallback { result, message, value -> data.value = resource(result, message, value) }) { me(action) }
    }

    private fun <T> me(action: (JsonObject) -> Pair<Int, T?>): Pair<Int, T?> = Backend.update { data ->
        LoginManager.findUser(data) { it["uid"].asInt == getUid() }?.let(action) ?: (ErrorMessageUtil.SESSION_EXPIRED to null)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> resource(result: Int, message: String, data: Any?): Resource<T> =
            if (result == 0) Resource.success(data as T?) else Resource.error(result, message)

    companion object {
        const val MAX_NICKNAME = 16
    }
}
