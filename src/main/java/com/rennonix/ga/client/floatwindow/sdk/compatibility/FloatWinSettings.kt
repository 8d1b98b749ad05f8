package com.rennonix.ga.client.floatwindow.sdk.compatibility

import android.content.Context
import unnamed.ManagerProxy

/** The float-window switch, kept in the app's preferences (off until the user turns it on). */
class FloatWinSettings private constructor() {

    private val prefs
        get() = ManagerProxy.getApplication().getSharedPreferences("float_window", Context.MODE_PRIVATE)

    val isFloatWindowEnabled: Boolean
        get() = prefs.getBoolean("enabled", false)

    fun setFloatWindowEnabled(enabled: Boolean) = prefs.edit().putBoolean("enabled", enabled).apply()

    companion object {
        private val instance = FloatWinSettings()

        @JvmStatic
        fun getInstance() = instance
    }
}
