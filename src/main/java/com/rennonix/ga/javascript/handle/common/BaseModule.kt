package com.rennonix.ga.javascript.handle.common

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import org.json.JSONObject
import unnamed.JsCallback

/**
 * A JavaScript-bridge module of a web page: its methods by name ([methodMap]); a call from the page runs the
 * named method with the call's JSON, and the method's later answer goes back to the page as
 * `<apiName>Callback("<method>", "<answer>")`.
 */
abstract class BaseModule(@JvmField protected val activity: Activity, @JvmField protected val webView: WebView) : IApiModule {

    @JvmField
    protected val methodMap: MutableMap<String, IApiModule.IApiMethod> = HashMap()

    /** Runs the method [method] with [arguments]; its return is handed to the page at once, null for an unknown method. */
    override fun invoke(apiName: String, method: String, arguments: String?): String? {
        val apiMethod = methodMap[method] ?: return null
        return apiMethod.invoke(arguments, JsCallback { answer ->
            runOnUiThread(Runnable { webView.evaluateJavascript("${apiName}Callback(${JSONObject.quote(method)}, ${JSONObject.quote(answer)})", null) })
        })
    }

    protected fun runOnUiThread(action: Runnable) = activity.runOnUiThread(action)

    /** The modules here have no method that only a trusted page may call. */
    override fun loadSecurityMethod() {}

    override fun forbidSecurityMethod() {}

    override fun release() {}

    override fun resume() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
}
