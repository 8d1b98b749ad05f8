// Stand-in for the Tencent QQ open SDK (com.tencent.tauth: Tencent, IUiListener, UiError), which no registry here
// serves, under the obfuscated names the app calls it by: bgq = Tencent, bgp = IUiListener, bgr = UiError.
// A sign-in and share service, not rebuilt: the QQ app's part is played from the server stand-in's `qqUser`, the QQ
// user signed in on this phone ({openid, nickname, avatar}). With one, a login answers their openid and profile and a
// share is done; with none, the request is cancelled. The answer reaches the request's listener on the main thread,
// as the SDK's onActivityResultData hands it on. It decides nothing for the app.
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import backend.Backend
import org.json.JSONObject

/** IUiListener: the answer to a login or share. */
interface bgp {
    fun onComplete(response: Any?)
    fun onError(error: bgr)
    fun onCancel()
}

/** UiError. */
class bgr(@JvmField val errorCode: Int, @JvmField val errorMessage: String?, @JvmField val errorDetail: String?) {
    override fun toString() = "errorCode: $errorCode, errorMsg: $errorMessage, errorDetail: $errorDetail"
}

/** Tencent: the app's entry to QQ. */
class bgq private constructor() {

    /** login(activity, scope, listener) */
    fun a(activity: Activity, scope: String, listener: bgp) = request(REQUEST_LOGIN, listener)

    /** loginServerSide(activity, scope, listener) */
    fun b(activity: Activity, scope: String, listener: bgp) = request(REQUEST_LOGIN, listener)

    /** shareToQQ(activity, params, listener) */
    fun a(activity: Activity, params: Bundle, listener: bgp) = request(REQUEST_QQ_SHARE, listener)

    /** shareToQzone(activity, params, listener) */
    fun b(activity: Activity, params: Bundle, listener: bgp) = request(REQUEST_QZONE_SHARE, listener)

    private fun request(requestCode: Int, listener: bgp) {
        listeners[requestCode] = listener
        val qqUser = Backend.update { it.getAsJsonObject("qqUser") }
        val response = JSONObject().put("ret", 0)
        if (requestCode == REQUEST_LOGIN) qqUser?.let {
            response.put("openid", it["openid"].asString).put("nickname", it["nickname"].asString).put("figureurl", it["avatar"]?.asString.orEmpty())
        }
        val answer = Intent().putExtra("response", response.toString())
        Handler(Looper.getMainLooper()).post { a(requestCode, if (qqUser == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, answer, null) }
    }

    companion object {
        const val REQUEST_LOGIN = 1
        const val REQUEST_QQ_SHARE = 3
        const val REQUEST_QZONE_SHARE = 4
        private val listeners = HashMap<Int, bgp>()

        /** createInstance(appId, context) */
        @JvmStatic
        fun a(appId: String, context: Context) = bgq()

        /** onActivityResultData: the QQ app's answer goes to the listener of its request (else to [listener]). */
        @JvmStatic
        fun a(requestCode: Int, resultCode: Int, data: Intent?, listener: bgp?): Boolean {
            val target = listeners.remove(requestCode) ?: listener ?: return false
            val errorCode = data?.getIntExtra("error_code", 0) ?: 0
            when {
                resultCode != Activity.RESULT_OK -> target.onCancel()
                errorCode != 0 -> target.onError(bgr(errorCode, data?.getStringExtra("error_message"), data?.getStringExtra("error_detail")))
                else -> target.onComplete(JSONObject(data?.getStringExtra("response") ?: "{}"))
            }
            return true
        }
    }
}
