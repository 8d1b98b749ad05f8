package com.rennonix.ga.base.util.log

/**
 * Passes each call to every logger in list order; an exception from one skips the rest, and an
 * empty list does nothing.
 */
class SequenceLogger(private val loggers: List<Logger>) : Logger {

    override fun println(logLevel: LogLevel, tag: String, msg: String, pid: Int, tid: Long) {
        loggers.forEach { it.println(logLevel, tag, msg, pid, tid) }
    }

    override fun printException(tag: String, msg: String, tr: Throwable, pid: Int, tid: Long) {
        loggers.forEach { it.printException(tag, msg, tr, pid, tid) }
    }

    override fun sendCommand(cmd: Int, data: Any?) {
        loggers.forEach { it.sendCommand(cmd, data) }
    }
}
