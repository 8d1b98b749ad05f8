package com.rennonix.ga.base.util

object ListUtils {

    @JvmStatic
    fun isEmpty(list: List<*>?): Boolean = list == null || list.isEmpty()
}
