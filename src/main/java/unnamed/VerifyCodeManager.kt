package unnamed

import backend.Backend
import com.google.gson.JsonObject
import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.service.user.signup.IVerifyCodeEvent
import java.util.Random

/**
 * SMS verification codes: the server sends a code to a phone for a purpose (sign-up, finding the
 * password, binding the phone) and checks the code the user types. The codes sent are the server's list
 * `smsCodes`.
 */
class VerifyCodeManager {

    /** Sends a code; the answer goes to [callback] and to the IVerifyCodeEvent handlers. */
    fun sendCode(phone: String, purpose: Int, callback: PhaseCallback?) = answerOnMain(PhaseCallback { result, message, _ ->
        callback?.onResult(result, message, null)
        EventCenter.notifyClients(IVerifyCodeEvent::class.java, "onVerifyCodeSent", phone, result, message)
    }) { Backend.update { data -> send(data, phone, purpose) } to null }

    /** Sends the phone a new code for the purpose of its last one. */
    fun resend(phone: String) {
        val last = Backend.update { lastCode(phone) } ?: return
        sendCode(phone, last["purpose"].asInt, null)
    }

    private fun send(data: JsonObject, phone: String, purpose: Int): Int {
        val registered = LoginManager.findUser(data) { it["phone"].asString == phone } != null
        val now = System.currentTimeMillis()
        val sent = Backend.list(CODES).map { it.asJsonObject }.filter { it["phone"].asString == phone }
        return when {
            !PhoneFormatter.isPhone(phone) -> ErrorMessageUtil.PHONE_INVALID
            purpose == PURPOSE_FIND_PASSWORD && !registered -> ErrorMessageUtil.ACCOUNT_NOT_EXIST
            purpose != PURPOSE_FIND_PASSWORD && registered -> ErrorMessageUtil.PHONE_REGISTERED
            sent.any { now - it["time"].asLong < MINUTE } -> ErrorMessageUtil.CODE_ONE_MINUTE
            sent.count { now - it["time"].asLong < DAY } >= MAX_PER_DAY -> ErrorMessageUtil.CODE_TOO_MUCH
            else -> {
                Backend.list(CODES).add(JsonObject().apply {
                    addProperty("phone", phone)
                    addProperty("code", String.format("%06d", random.nextInt(1000000)))
                    addProperty("purpose", purpose)
                    addProperty("time", now)
                })
                0
            }
        }
    }


    companion object {
        const val PURPOSE_SIGN_UP = 1
        const val PURPOSE_FIND_PASSWORD = 2
        const val PURPOSE_BIND_PHONE = 3
        private const val CODES = "smsCodes"
        private const val MINUTE = 60_000L
        private const val DAY = 24 * 3600_000L
        private const val MAX_PER_DAY = 5
        private const val VALID = 10 * MINUTE
        private val random = Random()

        private fun lastCode(phone: String): JsonObject? =
                Backend.list(CODES).map { it.asJsonObject }.lastOrNull { it["phone"].asString == phone }

        /**
         * 0 when [code] is the last code sent to [phone], unused and sent within ten minutes (the life the code step
         * tells); a code accepted is used up (called under the server's lock or on a work thread).
         */
        fun checkCode(phone: String, code: String): Int = Backend.update {
            val last = lastCode(phone)
            if (last != null && last["code"].asString == code && !last.has("used") && System.currentTimeMillis() - last["time"].asLong < VALID) {
                last.addProperty("used", true)
                0
            } else ErrorMessageUtil.CODE_INVALID
        }
    }
}
