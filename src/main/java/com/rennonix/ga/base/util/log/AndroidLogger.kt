package com.rennonix.ga.base.util.log

import android.util.Log

class AndroidLogger : Logger {

    override fun println(logLevel: LogLevel, tag: String, msg: String, pid: Int, tid: Long) {
        when (logLevel) {
            LogLevel.Verbose -> Log.v(tag, msg)
            LogLevel.Debug -> Log.d(tag, msg)
            LogLevel.Info -> Log.i(tag, msg)
            LogLevel.Warn -> Log.w(tag, msg)
            LogLevel.Error -> Log.e(tag, msg)
        }
    }

    /**
     * Exceptions always log at error level; pid and tid go unused here.
     */
    override fun printException(tag: String, msg: String, tr: Throwable, pid: Int, tid: Long) {
        Log.e(tag, msg, tr)
    }

    /**
     * Commands such as flush or close are ignored, since logcat keeps nothing here to flush or
     * close.
     */
    override fun sendCommand(cmd: Int, data: Any?) {
    }
}
