package unnamed

import com.rennonix.ga.base.util.Log

/** Logs a caught exception with its stack trace. */
object ExceptionLogger {

    @JvmStatic
    fun log(e: Throwable) = Log.e("ExceptionLogger", e.message, e)
}
