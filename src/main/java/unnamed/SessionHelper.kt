package unnamed

import android.content.Context

/** The session of the welcome screen: a fresh one each time the screen is shown. */
object SessionHelper {

    private var prefs: android.content.SharedPreferences? = null

    @JvmStatic
    fun setup(context: Context) {
        prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun reset() {
        prefs?.edit()?.clear()?.apply()
    }
}
