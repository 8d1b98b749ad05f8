// Stand-in for the Tencent QQ open SDK (com.tencent.tauth: Tencent, IUiListener, UiError), which no registry here
// serves.
// A sign-in and share service, not rebuilt: the QQ app's part is played from the server stand-in's `qqUser`, the QQ
// user signed in on this phone ({openid, nickname, avatar}). With one, a login answers their openid and profile and a
// share is done; with none, the request is cancelled. The answer reaches the request's listener on the main thread,
// as the SDK's onActivityResultData hands it on. It decides nothing for the app.
package com.tencent.tauth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import backend.Backend
import org.json.JSONObject

/** The answer to a login or share. */
interface IUiListener {
    fun onComplete(response: Any?)
    fun onError(error: UiError)
    fun onCancel()
}

/** The error a login or share answers. */
class UiError(@JvmField val errorCode: Int, @JvmField val errorMessage: String?, @JvmField val errorDetail: String?) {
    override fun toString() = "errorCode: $errorCode, errorMsg: $errorMessage, errorDetail: $errorDetail"
}

/** The app's entry to QQ. */
class Tencent private constructor() {

    fun login(activity: Activity, scope: String, listener: IUiListener) = request(REQUEST_LOGIN, listener)

    fun loginServerSide(activity: Activity, scope: String, listener: IUiListener) = request(REQUEST_LOGIN, listener)

    fun shareToQQ(activity: Activity, params: Bundle, listener: IUiListener) = request(REQUEST_QQ_SHARE, listener)

    fun shareToQzone(activity: Activity, params: Bundle, listener: IUiListener) = request(REQUEST_QZONE_SHARE, listener)

    private fun request(requestCode: Int, listener: IUiListener) {
        listeners[requestCode] = listener
        val qqUser = Backend.update { it.getAsJsonObject("qqUser") }
        val response = JSONObject().put("ret", 0)
        if (requestCode == REQUEST_LOGIN) qqUser?.let {
            response.put("openid", it["openid"].asString).put("nickname", it["nickname"].asString).put("figureurl", it["avatar"]?.asString.orEmpty())
        }
        val answer = Intent().putExtra("response", response.toString())
        Handler(Looper.getMainLooper()).post { onActivityResultData(requestCode, if (qqUser == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, answer, null) }
    }

    companion object {
        const val REQUEST_LOGIN = 1
        const val REQUEST_QQ_SHARE = 3
        const val REQUEST_QZONE_SHARE = 4
        private val listeners = HashMap<Int, IUiListener>()

        @JvmStatic
        fun createInstance(appId: String, context: Context) = Tencent()

        /** The QQ app's answer goes to the listener of its request (else to [listener]). */
        @JvmStatic
        fun onActivityResultData(requestCode: Int, resultCode: Int, data: Intent?, listener: IUiListener?): Boolean {
            val target = listeners.remove(requestCode) ?: listener ?: return false
            val errorCode = data?.getIntExtra("error_code", 0) ?: 0
            when {
                resultCode != Activity.RESULT_OK -> target.onCancel()
                errorCode != 0 -> target.onError(UiError(errorCode, data?.getStringExtra("error_message"), data?.getStringExtra("error_detail")))
                else -> target.onComplete(JSONObject(data?.getStringExtra("response") ?: "{}"))
            }
            return true
        }
    }
}
