package com.rennonix.ga.base.util

import android.os.Process
import com.rennonix.ga.base.util.log.AndroidLogger
import com.rennonix.ga.base.util.log.LogLevel
import com.rennonix.ga.base.util.log.Logger
import java.util.IllegalFormatException

/** The log the whole code writes to: formats the message and hands it to the logger that LogFactory built. */
object Log {

    @Volatile
    private var logger: Logger = AndroidLogger()

    @JvmStatic
    fun setLogger(logger: Logger) {
        this.logger = logger
    }

    @JvmStatic
    fun v(tag: String?, format: String?, vararg args: Any?) = println(LogLevel.Verbose, tag, format, args)

    @JvmStatic
    fun d(tag: String?, format: String?, vararg args: Any?) = println(LogLevel.Debug, tag, format, args)

    @JvmStatic
    fun i(tag: String?, format: String?, vararg args: Any?) = println(LogLevel.Info, tag, format, args)

    @JvmStatic
    fun w(tag: String?, format: String?, vararg args: Any?) = println(LogLevel.Warn, tag, format, args)

    @JvmStatic
    fun e(tag: String?, format: String?, vararg args: Any?) = println(LogLevel.Error, tag, format, args)

    /** Timings and other trace lines: logged at the lowest level. */
    @JvmStatic
    fun trace(tag: String?, format: String?, vararg args: Any?) = println(LogLevel.Verbose, tag, format, args)

    @JvmStatic
    fun i(tag: String?, msg: String?, tr: Throwable) =
            println(LogLevel.Info, tag, "$msg\n${tr.stackTraceToString()}", emptyArray())

    @JvmStatic
    fun e(tag: String?, msg: String?, tr: Throwable) =
            logger.printException(tag.toString(), msg.toString(), tr, Process.myPid(), Thread.currentThread().id)

    private fun println(level: LogLevel, tag: String?, format: String?, args: Array<out Any?>) {
        val msg = if (args.isEmpty()) format.toString() else try {
            String.format(format.toString(), *args)
        } catch (e: IllegalFormatException) {
            format + " " + args.contentToString()
        }
        logger.println(level, tag.toString(), msg, Process.myPid(), Thread.currentThread().id)
    }
}
