package unnamed

import com.rennonix.ga.base.util.Log

/** The QQ bridge's log lines, in the app's log. */
object Logger {

    @JvmStatic
    fun log(tag: String, msg: String) = Log.i(tag, msg)
}
