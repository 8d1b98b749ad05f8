package com.rennonix.ga.javascript.handle.common

import android.app.Activity
import android.net.Uri
import android.webkit.WebView

import com.rennonix.ga.base.util.Log
import com.rennonix.ga.base.util.PackageUtils
import com.rennonix.ga.base.util.StringUtils

import org.json.JSONObject

import unnamed.JsCallback
import unnamed.VipGameDownloadRecords
import unnamed.VipGameDownloader

class VipGameDownloadModule(activity: Activity, webview: WebView) : BaseModule(activity, webview) {
    private val start = object : IApiModule.IApiMethod {
        override fun invoke(param: String?, callBack: JsCallback?): String {
            Log.i(TAG, "start " + param + " ")
            // A null or malformed param makes this constructor throw before any download starts.
            val json = JSONObject(param)
            // Missing keys become empty strings and are still passed to the downloader.
            val durl = json.optString("durl", "")
            val gameId = json.optString("gameId", "")
            val name = json.optString("name", "")

            VipGameDownloader.getInstance().start(gameId, durl, name)
            return ""
        }
    }

    private val install = object : IApiModule.IApiMethod {
        override fun invoke(param: String?, callBack: JsCallback?): String {
            Log.i(TAG, "install " + param + " ")
            // An empty param skips installing and still returns an empty string.
            if (!StringUtils.isEmpty(param)) {
                val json = JSONObject(param)
                val gameId = json.optString("gameId", "")
                val info = VipGameDownloadRecords.getItemInfo(gameId)
                Log.i(TAG, "info " + info)
                // With no record or no savePath the url stays empty and nothing is installed.
                val url = info?.savePath ?: ""
                if (!StringUtils.isEmpty(url)) {
                    val apkPath = Uri.parse(url).path
                    PackageUtils.install(activity, apkPath)
                }
            }
            return ""
        }
    }

    private val getState = object : IApiModule.IApiMethod {
        override fun invoke(param: String?, callBack: JsCallback?): String {
            Log.i(TAG, "getState " + param + " " + callBack)
            val json = VipGameDownloadRecords.getState()
            Log.i(TAG, "getState result " + json)
            return json
        }
    }

    init {
        // These keys are the method names the page calls, so renaming a constant changes that
        // contract.
        methodMap[METHOD_START] = start
        methodMap[METHOD_GET_STATE] = getState
        methodMap[METHOD_INSTALL] = install
    }

    override fun moduleName(): String {
        return "vip_game_download"
    }

    companion object {
        val TAG = "VipGameDownloadModule"
        val METHOD_START = "start"
        val METHOD_INSTALL = "install"
        val METHOD_GET_STATE = "get_state"
    }
}
