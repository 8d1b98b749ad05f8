package unnamed

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import backend.Backend
import com.google.gson.JsonObject

/**
 * Parent mode (家长模式) of the user, as the server holds it (its `parentGuide`: per `uid` whether the mode is
 * `on`, its `password` and whether the guide was shown, `guideShown`). The mode changes only with its password:
 * the first one given to turn it on becomes the password.
 */
class ParentGuideModelManager {

    private val guideState = MutableLiveData<Boolean>()
    private val modelStatus = MutableLiveData<Boolean>()

    /** Whether the guide is to show. */
    fun guideState(): LiveData<Boolean> = guideState.also { LiveDataTransformations.setValue(it, isGuideNeeded()) }

    fun isGuideNeeded(): Boolean = Backend.update { mine()?.get("guideShown")?.asBoolean != true }

    fun markGuideShown() {
        Backend.update { mineOrNew().addProperty("guideShown", true) }
        LiveDataTransformations.setValue(guideState, false)
    }

    /** Whether parent mode is on, as last asked for ([requestModelStatus]). */
    fun modelStatus(): LiveData<Boolean> = modelStatus

    fun requestModelStatus() = answerOnMain(PhaseCallback { _, _, on -> modelStatus.value = on == true }) {
        0 to Backend.update { mine()?.get("on")?.asBoolean == true }
    }

    /** Turns parent mode to [modelStatus] with [password]: 0, or ErrorMessageUtil.PASSWORD_WRONG when the password is not the mode's. */
    fun verifyPassword(modelStatus: Boolean, password: String): LiveData<Int> {
        val result = MutableLiveData<Int>()
        answerOnMain(PhaseCallback { code, _, on ->
            if (code == 0) this.modelStatus.value = on == true
            result.value = code
        }) {
            Backend.update {
                val mine = mineOrNew()
                val set = mine["password"]?.asString.orEmpty()
                if (password.isEmpty() || (set.isNotEmpty() && set != password) || (set.isEmpty() && !modelStatus)) {
                    ErrorMessageUtil.PASSWORD_WRONG to null
                } else {
                    mine.addProperty("password", password)
                    mine.addProperty("on", modelStatus)
                    0 to modelStatus
                }
            }
        }
        return result
    }

    private fun mine(): JsonObject? = Backend.update {
        Backend.list("parentGuide").map { it.asJsonObject }.firstOrNull { it["uid"].asInt == ManagerProxy.getAccountManager().myUid }
    }

    private fun mineOrNew(): JsonObject = mine() ?: JsonObject().apply {
        addProperty("uid", ManagerProxy.getAccountManager().myUid)
        Backend.list("parentGuide").add(this)
    }
}
