package com.rennonix.ga.base.util

import com.google.gson.Gson

/** The app's one Gson. */
object GsonUtil {

    private val gson = Gson()

    @JvmStatic
    fun toJson(value: Any): String = gson.toJson(value)

    @JvmStatic
    fun <T> fromJson(json: String, type: Class<T>): T = gson.fromJson(json, type)

    @JvmStatic
    fun getGson(): Gson = gson
}
