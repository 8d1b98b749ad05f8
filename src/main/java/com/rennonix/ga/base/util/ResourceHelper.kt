package com.rennonix.ga.base.util

import android.content.Context
import android.content.res.Resources
import java.lang.ref.WeakReference

/** Holds the application context for code that has none of its own. */
object ResourceHelper {

    private var contextHolder = WeakReference<Context>(null)

    @JvmStatic
    fun init(context: Context) {
        contextHolder = WeakReference(context.applicationContext)
    }

    @JvmStatic
    fun getContextHolder(): WeakReference<Context> = contextHolder

    @JvmStatic
    fun getRes(): Resources = contextHolder.get()!!.resources

    @JvmStatic
    fun getString(resId: Int, vararg args: Any?): String = if (args.isEmpty()) getRes().getString(resId) else getRes().getString(resId, *args)

    /** The preferences file [name]. */
    class PreferencesProxy(name: String) {
        private val prefs = contextHolder.get()!!.getSharedPreferences(name, Context.MODE_PRIVATE)

        fun getInt(key: String, defaultValue: Int) = prefs.getInt(key, defaultValue)

        fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()
    }

    @JvmStatic
    fun getPreferencesProxy(name: String) = PreferencesProxy(name)
}
