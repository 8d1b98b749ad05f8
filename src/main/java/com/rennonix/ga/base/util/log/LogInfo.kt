package com.rennonix.ga.base.util.log

/**
 * Only level is required; pid and tid default to 0, tag and msg to null.
 */
data class LogInfo(val level: LogLevel,
                   val pid: Int = 0,
                   val tid: Long = 0,
                   val tag: String? = null,
                   val msg: String? = null)
