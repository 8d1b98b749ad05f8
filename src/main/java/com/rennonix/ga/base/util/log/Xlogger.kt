package com.rennonix.ga.base.util.log

import android.content.Context
import android.os.Looper
import com.tencent.mars.xlog.Log
import com.tencent.mars.xlog.Xlog
import com.rennonix.ga.base.util.AppMetaDataUtil
import java.util.Collections
import java.util.IdentityHashMap

class Xlogger(context: Context, config: LogConfig): Logger {

    private var consoleOutputErrorInProduct: Boolean
    private val logger: Xlog

    companion object {
        // public key handed to xlog for encrypting the log files
        private const val PUBLIC_KEY = "f11ed7afc85b30c2af229f536a91721eeef4d7219d925f0bb842e386fdf84ce0c786fa5898007556305d9b52b52c6b1700094fe8ac07205c5d509989b88eedfd"
    }

    init {
        // Both native libraries are loaded, in this order, before any Xlog call below.
        System.loadLibrary("stlport_shared")
        System.loadLibrary("marsxlog")
        // Internal builds echo to the console; other builds keep console output off and mirror
        // only errors through android.util.Log.
        if (AppMetaDataUtil.isInternalBuild(context)) {
            Xlog.appenderOpen(
                0,
                0,
                config.cacheDir,
                config.fileDir,
                config.filePrefix,
                PUBLIC_KEY)
            Xlog.setConsoleLogOpen(true)
            consoleOutputErrorInProduct = false
        } else {
            Xlog.appenderOpen(
                1,
                0,
                config.cacheDir,
                config.fileDir,
                config.filePrefix,
                PUBLIC_KEY)
            Xlog.setConsoleLogOpen(false)
            consoleOutputErrorInProduct = true
        }
        // Registered as Log's implementation only after the appender is open.
        logger = Xlog()
        Log.setLogImp(logger)
    }


    override fun println(logLevel: LogLevel, tag: String, msg: String, pid: Int, tid: Long) {
        // Read on every call; the main thread's id is passed with each entry alongside the
        // caller's tid.
        val mainTid = Looper.getMainLooper().thread.id
        // Levels other than the five listed are dropped without output.
        when (logLevel) {
            LogLevel.Verbose -> logger.logV(tag, "", "", 0, pid, tid, mainTid, msg)
            LogLevel.Debug -> logger.logD(tag, "", "", 0, pid, tid, mainTid, msg)
            LogLevel.Info -> logger.logI(tag, "", "", 0, pid, tid, mainTid, msg)
            LogLevel.Warn -> logger.logW(tag, "", "", 0, pid, tid, mainTid, msg)
            LogLevel.Error -> {
                logger.logE(tag, "", "", 0, pid, tid, mainTid, msg)
                // With console output off, errors would otherwise reach only the log file.
                if (consoleOutputErrorInProduct) {
                    android.util.Log.e(tag, msg)
                }
            }
            else -> {
            }
        }
    }

    override fun printException(tag: String, msg: String, tr: Throwable, pid: Int, tid: Long) {
        // Message first, then the exception line, then one entry per frame, all at Error level.
        println(LogLevel.Error, tag, "$msg: \n", pid, tid)
        println(LogLevel.Error, tag, tr.toString(), pid, tid)
        //挨个打印栈帧
        tr.stackTrace?.forEach {
            println(LogLevel.Error, tag, "\tat $it\n", pid, tid)
        }
        //接下来加一个防止环形引用的打印
        val dejaVu: MutableSet<Throwable> = Collections.newSetFromMap(
            IdentityHashMap<Throwable, Boolean>()
        )
        //检查cause……
        tr.cause?.let {
            // The identity set ends the cause walk if the chain loops back on itself.
            printCause(it, dejaVu, tag, pid, tid)
        }
    }

    private fun printCause(cause: Throwable, dejaVu: MutableSet<Throwable>, tag: String, pid: Int, tid: Long) {
        var cause1: Throwable? = cause
        while(cause1 != null) {
            // Identity, not equals, decides a repeat, so distinct but equal throwables are all
            // printed.
            if (dejaVu.contains(cause1)) {
                break
            }
            dejaVu.add(cause1)
            //打印stack trace
            val stackTrace = cause1.stackTrace
            // A cause with a null stack trace is skipped entirely, its "Caused by" line included,
            // but the walk goes on to its own cause.
            if (stackTrace != null) {
                println(LogLevel.Error, tag, "Caused by: $cause1", pid, tid)
                stackTrace.forEach {
                    println(LogLevel.Error, tag, "\tat $it\n", pid, tid)
                }
            }
            cause1 = cause1.cause
        }
    }

    override fun sendCommand(cmd: Int, data: Any?) {
        when (cmd) {
            // A missing or non-Boolean data argument flushes with false.
            Logger.LOG_CMD_FLUSH -> logger.appenderFlush(data as? Boolean ?: false)
            Logger.LOG_CMD_CLOSE -> logger.appenderClose()
            else -> {
            }
        }
    }
}
