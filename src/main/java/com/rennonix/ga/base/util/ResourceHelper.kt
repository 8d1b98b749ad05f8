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
    fun getString(resId: Int, vararg args: Any?): String = getRes().getString(resId, *args)
}
