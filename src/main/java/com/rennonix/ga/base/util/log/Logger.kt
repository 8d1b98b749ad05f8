package com.rennonix.ga.base.util.log

/**
 * Default for LogConfig.fileSuffix.
 */
const val DEFAULT_FILE_SUFFIX = "xlog"

interface Logger {

    companion object {
        /**
         * Command codes for sendCommand; a logger with nothing to flush or close may ignore them.
         */
        const val LOG_CMD_FLUSH = 1
        const val LOG_CMD_CLOSE = 2
    }

    /**
     * @param logLevel 日志级别。
     * @param tag      日志标签。
     * @param msg      日志内容。
     * @param pid      进程号。
     * @param tid      线程号。
     */
    fun println(logLevel: LogLevel,
                tag: String,
                msg: String,
                pid: Int,
                tid: Long)

    /**
     * @param tag 日志标签。
     * @param msg 日志内容。
     * @param tr  异常。
     * @param pid 进程号。
     * @param tid 线程号。
     */
    fun printException(tag: String,
                       msg: String,
                       tr: Throwable,
                       pid: Int,
                       tid: Long)

    /**
     * @param cmd 指令类型。
     */
    fun sendCommand(cmd: Int, data: Any? = null)
}
