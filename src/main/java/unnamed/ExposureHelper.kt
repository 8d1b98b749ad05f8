package unnamed

import android.content.Context

/** Remembers when the app was last shown; says whether a day has passed since the last upload. */
object ExposureHelper {

    private const val DAY_MS = 24 * 60 * 60 * 1000L

    interface Callback {
        fun onFinish(upload: Boolean)
    }

    @JvmStatic
    fun update(context: Context, callback: Callback) {
        val prefs = context.getSharedPreferences("exposure", Context.MODE_PRIVATE)
        val now = System.currentTimeMillis()
        val upload = now - prefs.getLong("last_upload", 0) >= DAY_MS
        prefs.edit().putLong("last_exposure", now).apply {
            if (upload) putLong("last_upload", now)
        }.apply()
        callback.onFinish(upload)
    }
}
