package com.rennonix.ga.base.util

object StringUtils {

    @JvmStatic
    fun isBlank(s: String?): Boolean = s == null || s.isBlank()

    @JvmStatic
    fun isEmpty(s: String?): Boolean = s == null || s.isEmpty()
}
