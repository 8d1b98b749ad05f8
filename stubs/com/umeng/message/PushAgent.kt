/*
 * Stand-in for Umeng push's PushAgent (com.umeng.umsdk:push 6.0.1 is served, but its classes fail
 * verification on this JVM and it needs Umeng's common SDK): a push service, not rebuilt. It keeps the
 * called members; an app start is only logged.
 */
package com.umeng.message

import android.content.Context
import android.util.Log

class PushAgent private constructor(private val context: Context) {

    fun onAppStart() {
        Log.d("PushAgent", "app start of ${context.packageName}")
    }

    companion object {
        private var instance: PushAgent? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): PushAgent =
                instance ?: PushAgent(context.applicationContext).also { instance = it }
    }
}
