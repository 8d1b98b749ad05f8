package com.rennonix.ga.base.util.log

import java.io.File
import java.io.FileWriter
import java.io.Writer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Writes the log as text lines to `fileDir/filePrefix_yyyyMMdd.fileSuffix`, from the configured level up. */
class WriterLogger(private val config: LogConfig) : Logger {

    private val dayFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
    private var file: File? = null
    private var writer: Writer? = null

    override fun println(logLevel: LogLevel, tag: String, msg: String, pid: Int, tid: Long) {
        if (logLevel < config.outputLogLevel) return
        write("${timeFormat.format(Date())} $pid-$tid ${logLevel.name[0]}/$tag: $msg\n")
    }

    override fun printException(tag: String, msg: String, tr: Throwable, pid: Int, tid: Long) {
        println(LogLevel.Error, tag, "$msg\n${tr.stackTraceToString()}", pid, tid)
    }

    @Synchronized
    override fun sendCommand(cmd: Int, data: Any?) {
        when (cmd) {
            Logger.LOG_CMD_FLUSH -> writer?.flush()
            Logger.LOG_CMD_CLOSE -> {
                writer?.close()
                writer = null
                file = null
            }
        }
    }

    @Synchronized
    private fun write(line: String) {
        val today = File(config.fileDir, "${config.filePrefix}_${dayFormat.format(Date())}.${config.fileSuffix}")
        if (today != file) {
            writer?.close()
            today.parentFile?.mkdirs()
            writer = FileWriter(today, true)
            file = today
        }
        writer?.apply {
            write(line)
            flush()
        }
    }
}
